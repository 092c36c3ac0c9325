/*
 * Gson fills these read-only fields from a reverse-geocoding JSON answer using the @SerializedName
 * keys, and ignores keys it does not map. The nested "address" object becomes Address, of which
 * only country and country_code are read.
 */
package com.zenviza.location.model;

import com.google.gson.annotations.SerializedName;

/**
 * A reverse-geocoding result: the full display name and its address parts.
 */
public class Addresses {

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("address")
    private Address address;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Null when the answer has no "address" object.
     */
    public Address getAddress() {
        return address;
    }

    public static class Address {

        @SerializedName("country")
        private String country;

        @SerializedName("country_code")
        private String countryCode;

        public String getCountry() {
            return country;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}

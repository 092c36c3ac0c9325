/*
 * Describes one place result read from JSON: a display name, longitude and latitude, a type, and a
 * nested Address of string parts. Gson binds each field to the key named in its SerializedName
 * annotation.
 */
package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

//places class store details of a city, such as country, city
public class Places {
   @SerializedName("display_name")
    public String display_name;

   /**
    * lon and lat are primitive doubles, so a missing key leaves 0.0 rather than null.
    */
   @SerializedName("lon")
    public double lon;

    @SerializedName("lat")
    public double lat;

    @SerializedName("type")
    public String type;

    @SerializedName("address")
    public Address address;

    public class Address {
        @SerializedName("city")
        public String city;

        @SerializedName("county")
        public String county;

        @SerializedName("state")
        public String state;

        @SerializedName("province")
        public String province;

        @SerializedName("postcode")
        public String postcode;

        @SerializedName("country")
        public String country;

        @SerializedName("country_code")
        public String country_code;

    }
}

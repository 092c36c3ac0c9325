/*
 * Gson target for one lookup reply. Each field is tied to its JSON key through the Parameters
 * constants, so a key missing from the reply leaves that field null. Every field is a String, and
 * Gson's string handling also accepts JSON numbers here. Callers must therefore parse numeric
 * values such as gmtOffset or timestamp themselves.
 */
package qibla.hundred.timezonedb.data.model;

import com.google.gson.annotations.SerializedName;

import qibla.hundred.timezonedb.data.constants.Parameters;

public class Responses {

    @SerializedName(Parameters.STATUS) public String status;
    @SerializedName(Parameters.MESSAGE) public String message;
    @SerializedName(Parameters.COUNTRY_CODE) public String countryCode;
    @SerializedName(Parameters.COUNTRY_NAME) public String countryName;
    @SerializedName(Parameters.REGION_NAME) public String regionName;
    @SerializedName(Parameters.CITY_NAME) public String cityName;
    @SerializedName(Parameters.ZONE_NAME) public String zoneName;
    @SerializedName(Parameters.ABBREVIATION) public String abbreviation;
    @SerializedName(Parameters.NEXT_ABBREVIATION) public String nextAbbreviation;
    /**
     * Kept as text; for example, "10800" has to be parsed into a number before it can be used as
     * seconds.
     */
    @SerializedName(Parameters.GMT_OFFSET) public String gmtOffset;
    @SerializedName(Parameters.DST) public String dst;
    @SerializedName(Parameters.ZONE_START) public String zoneStart;
    @SerializedName(Parameters.ZONE_END) public String zoneEnd;
    @SerializedName(Parameters.TIME_STAMP) public String timestamp;
    @SerializedName(Parameters.FORMATTED) public String formatted;


}

/*
 * String constants shared by the request and response sides. IService uses KEY, FORMAT, BY, LAT
 * and LNG as query parameter names, and Responses uses the other keys to map JSON fields with
 * Gson.
 */
package qibla.hundred.timezonedb.data.constants;

public class Parameters {

    public static final String DEFAULT = "all";
    public static final String API_BASE_URL = "";

    /**
     * These values must match the remote API's names exactly. A misspelt query name is sent
     * without complaint but is ignored or rejected by the server, and a misspelt JSON key leaves
     * the matching Responses field null.
     */
    public  static  final  String KEY = "key";
    public  static  final  String FORMAT = "format";
    public  static  final  String BY = "by";
    public  static  final  String LAT = "lat";
    public  static  final  String LNG = "lng";
    public  static  final  String FORMATTED = "formatted";
    public  static  final  String REGION = "region";
    public  static  final  String DST = "dst";
    public  static  final  String ZONE = "zone";
    public  static  final  String CITY = "city";
    public  static  final  String STATUS = "status";
    public  static  final  String MESSAGE = "message";
    public  static  final  String COUNTRY = "country";
    public  static  final  String ZONE_NAME = "zoneName";
    public  static  final  String COUNTRY_CODE = "countryCode";
    public  static  final  String COUNTRY_NAME = "countryName";
    public  static  final  String ABBREVIATION = "abbreviation";
    public  static  final  String NEXT_ABBREVIATION = "nextAbbreviation";
    public  static  final  String GMT_OFFSET = "gmtOffset";
    public  static  final  String TIME = "time";
    public  static  final  String PAGE = "page";
    public  static  final  String ZONE_START = "zoneStart";
    public  static  final  String ZONE_END = "zoneEnd";
    public  static  final  String FIELDS = "fields";
    public  static  final  String REGION_NAME = "regionName";
    public  static  final  String CURRENT_PAGE = "currentPage";
    public  static  final  String TOTAL_PAGE = "totalPage";
    public  static  final  String CITY_NAME = "cityName";
    public  static  final  String POSITION = "position";
    public  static  final  String TIME_STAMP = "timestamp";

    /**
     * APIProvider always parses the body with Gson, so only a JSON body can fill a Responses
     * object.
     */
    public static final String JSON = "json";
    public static final String XML = "xml";

}

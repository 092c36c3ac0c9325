/*
 * Endpoint parts: Retrofit's base URL, ending with the required slash, and the lookup path.
 */
package qibla.hundred.timezonedb.data.constants;

public class Timezone {
    public static final String VERSION = "v2.1/";
    public static final String BASE_URL = "https://vip.timezonedb.com/v2.1/";
    public static final String TIMEZONE = "get-time-zone";

}

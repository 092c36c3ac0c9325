/*
 * Retrofit description of the lookup call, a GET on the lookup path resolved against
 * Timezone.BASE_URL. It returns the raw ResponseBody so that APIProvider can parse it itself. The
 * query parameters appear in declaration order, for example
 * get-time-zone?lng=39.8&lat=21.4&by=…&format=…&key=….
 */
package qibla.hundred.timezonedb.service;

import okhttp3.ResponseBody;

import qibla.hundred.timezonedb.data.constants.Parameters;
import qibla.hundred.timezonedb.data.constants.Timezone;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IService {

  @GET(Timezone.TIMEZONE)
  Call<ResponseBody> getTimezoneDetail(@Query(Parameters.LNG) double lng,
                                       @Query(Parameters.LAT) double lat,
                                       @Query(Parameters.BY) String by,
                                       @Query(Parameters.FORMAT) String format,
                                       @Query(Parameters.KEY) String key);

}

/*
 * Retrofit endpoint definitions that return raw response bodies. getNearbyMosque sends a GET to
 * the base URL with lat, lon, lang and distance as query parameters, and getData sends a GET to
 * any relative path the caller supplies.
 */
package com.lanronex.qibla.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IService {
    @GET("/")
    Call<ResponseBody> getNearbyMosque(@Query("lat") double lat,
                                       @Query("lon") double lon,
                                       @Query("lang") String lang,
                                       @Query("distance") int distance
    );

    /**
     * encoded = true inserts the endpoint string as is, so slashes in a path such as "a/b" are
     * kept instead of percent-escaped.
     */
    @GET("{endpoint}")
    Call<ResponseBody> getData(@Path(value = "endpoint", encoded = true) String endpoint);
}

/*
 * Retrofit description of the reverse-geocoding GET request, which maps each argument to a query
 * parameter such as lat, lon or accept-language.
 */
package com.zenviza.location.service;

import com.zenviza.location.model.Addresses;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IService {

    @GET("/reverse.php")
    Call<Addresses> getLocationDetail(
            @Query("lat") double lat,
            @Query("lon") double lon,
            @Query("zoom") int zoom,
            @Query("format") String format,
            @Query("limit") int limit,
            @Query("accept-language") String acceptLanguage
            );

}

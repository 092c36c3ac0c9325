/*
 * Sends time-zone lookups and reports the result to an OnCallback. getTimezoneDetail builds a
 * client, creates the IService proxy, queues an asynchronous GET and reads the raw body. It then
 * parses that body with Gson and hands the parsed result to the listener. A response without a
 * body and a transport failure both go to onError instead.
 */
package qibla.hundred.timezonedb.provider;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import qibla.hundred.timezonedb.data.constants.Timezone;
import qibla.hundred.timezonedb.data.model.Request;
import qibla.hundred.timezonedb.data.model.Responses;
import qibla.hundred.timezonedb.interfaces.OnCallback;
import qibla.hundred.timezonedb.service.IService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIProvider {

    private static APIProvider apiClient;
    private String TAG = "APIProvider";

    public static APIProvider getInstance() {
        if (apiClient != null) {
            return apiClient;
        } else {
            apiClient = new APIProvider();
            return apiClient;
        }

    }

    /**
     * A new Retrofit instance is built on every lookup, and the base URL must end in a slash.
     */
    private Retrofit getClient() {
        return new Retrofit
                .Builder()
                .baseUrl(Timezone.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    public void getTimezoneDetail(Request request, OnCallback onCallback) {
        // The Request values are passed in IService's parameter order, longitude before latitude.
        // Swapping them would send each coordinate under the wrong query name.
        Call<ResponseBody> call = getClient().create(IService.class).getTimezoneDetail(request.getLng(), request.getLat(), request.getBy(), request.getFormat(), request.getKey());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives non-2xx responses a null body, so they end here with the status
                // message as the error.
                if (response.body() == null) {
                    if (onCallback != null) {
                        onCallback.onError(response.message());
                    }
                    return;
                }

                Responses responses = null;
                // Starting from an empty string means a failed read still reaches Gson, which
                // returns null for empty input.
                String responsesString = "";
                try {
                    responsesString = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                try {
                    responses = new Gson().fromJson(responsesString, Responses.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is called even when reading or parsing failed, so it can receive
                // null.
                if (onCallback != null) {
                    onCallback.onResponse(responses);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers network and I/O failures; the message given to onError can be null.
                if (onCallback != null) {
                    onCallback.onError(t.getMessage());
                }
                Log.d(TAG, "Check Version An Error : " + t.getMessage());
            }
        });
    }

}

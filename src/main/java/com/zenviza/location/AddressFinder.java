/*
 * Reverse-geocodes a coordinate through OpenStreetMap's Nominatim service and reports the result
 * to a listener the caller supplies. A caller gets the single shared instance, sets an
 * AddressFinderParameter and an AddressResults callback through the chained setters, then calls
 * findAddress. findAddress builds a lazily created Retrofit client, sends the request
 * asynchronously and routes a success, HTTP error or network failure to the callback. The
 * parameter, callback and Retrofit client all live on that one instance, so later settings replace
 * earlier ones for every user.
 */
package com.zenviza.location;

import android.content.Context;
import android.util.Log;

import com.zenviza.location.interfaces.AddressResults;
import com.zenviza.location.model.AddressFinderParameter;
import com.zenviza.location.model.Addresses;
import com.zenviza.location.service.IService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddressFinder {

    private Context context;
    private static String TAG = "AddressFinder";
    private Retrofit retrofit;
    private String BASE_URL = "https://nominatim.openstreetmap.org";

    private static AddressFinder instance;

    private AddressFinderParameter addressFP;
    private AddressResults addressResults;

    private AddressFinder(Context context)
    {
        this.context = context;
    }


    /**
     * Lazily creates the single instance; later calls return it unchanged, and their context
     * argument is not used.
     */
    public static AddressFinder getInstance(Context context)
    {
        if(instance != null)
        {
            return instance;
        }
        else
        {
            instance = new AddressFinder(context);
            return instance;
        }
    }

    /**
     * Returns the shared instance, which is this object, so calls can be chained.
     */
    public AddressFinder setParameter(AddressFinderParameter addressFP)
    {
        this.addressFP = addressFP;
        return instance;
    }

    private Retrofit buildRetrofit()
    {

        // The Retrofit client is built on the first findAddress call and reused by every later
        // one.
        if(retrofit == null)
        {

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;

    }

    public AddressFinder callback(AddressResults callback)
    {
        this.addressResults = callback;
        return instance;
    }


    /**
     * setParameter must have run first, because its fields are read here without a null check. The
     * call is enqueued, so this method returns before any callback fires.
     */
    public void findAddress()
    {
        IService service = buildRetrofit().create(IService.class);
        Call<Addresses> addressCall = service.getLocationDetail(addressFP.getLat(),addressFP.getLon(),addressFP.getZoomLevel(),addressFP.getFormat(),addressFP.getLimit(),addressFP.getLanguageCode());
        addressCall.enqueue(new Callback<Addresses>() {
            @Override
            public void onResponse(Call<Addresses> call, Response<Addresses> response) {

                Log.d(TAG, "URL : " + response.raw().request().url());

                // The callback field is read when the response arrives, so whichever callback was
                // set last before then receives the result.
                if(addressResults == null)
                {
                    Log.d(TAG,"Callback is null");
                    return;
                }

                if(!response.isSuccessful())
                {

                    // If reading the error body throws, the callback gets the exception message instead.
                    try {
                        // the error body can only be read once
                        String errorBody = response.errorBody().string();
                        addressResults.error(errorBody);
                        Log.d(TAG, "response not success and error body : " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                        addressResults.error(e.getMessage());
                    }
                    return;
                }

               Addresses addresses = response.body();

                // A successful response with no body ends here without notifying the callback.
                if(addresses == null)
                {
                    Log.d(TAG,"An error, response body is null");
                    return;
                }


                Log.d(TAG,"Success Reverse Location");
                addressResults.addresses(addresses);

            }




            @Override
            public void onFailure(Call<Addresses> call, Throwable t) {

                if(addressResults == null)
                {
                    Log.d(TAG,"addressResults is null");
                    return;
                }

                Log.d(TAG,"An error " + t.getMessage() + " url : " + addressCall.request().url());
                addressResults.error(t.getMessage());
            }
        });
    }


}

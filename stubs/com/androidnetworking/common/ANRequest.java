// Stands in for Fast Android Networking's ANRequest: an OkHttp GET whose result is delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import org.json.JSONArray;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    /**
     * No cache is set on this client, so an only-if-cached request always gets OkHttp's 504 and
     * max-stale never serves stored data; the real library's client, once initialize is called
     * with a context, keeps a disk cache.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    /** A response of 400 or more, or a body that is not a JSON array, is reported as an error. */
    public void getAsJSONArray(JSONArrayRequestListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 400) {
                        String message = "HTTP " + response.code();
                        MAIN.post(() -> listener.onError(new ANError(message)));
                        return;
                    }
                    JSONArray array = new JSONArray(body.string());
                    MAIN.post(() -> listener.onResponse(array));
                } catch (Exception e) {
                    MAIN.post(() -> listener.onError(new ANError(e)));
                }
            }
        });
    }

    /** Any HTTP response is handed over as it is; only a failed call is an error. */
    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                MAIN.post(() -> listener.onResponse(response));
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private CacheControl cacheControl;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * The priority is ignored here; the real library orders queued requests by it.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder getResponseOnlyIfCached() {
            cacheControl = new CacheControl.Builder().onlyIfCached().build();
            return this;
        }

        /** Like the original, this replaces any cache control set before. */
        public GetRequestBuilder setMaxStaleCacheControl(int maxStale, TimeUnit timeUnit) {
            cacheControl = new CacheControl.Builder().maxStale(maxStale, timeUnit).build();
            return this;
        }

        public ANRequest build() {
            Request.Builder builder = new Request.Builder().url(url);
            if (cacheControl != null) builder.cacheControl(cacheControl);
            return new ANRequest(builder.build());
        }
    }
}

package com.android.eventhubcore.di

import com.android.eventhubcore.data.EventHubEnvironment
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API key and the environment to every event-hub request.
 */
internal class ProvideNetworkClientInterceptor(private val environment: EventHubEnvironment) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .addHeader("apiKey", NetworkModule.apiKey)
                .addHeader("environment", environment.name.lowercase())
                .build()
        )
}

/*
 * Builds the Retrofit client for the event hub API. Each provideService call creates a new OkHttp
 * client and Retrofit instance, and the field for a cached service is never read here. The
 * environment selects the log level and is also passed to ProvideNetworkClientInterceptor.
 */
package com.android.eventhubcore.di

import com.android.eventhubcore.data.EventHubEnvironment
import com.android.eventhubcore.network.EventHubApiService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object NetworkModule {
    private const val BASE_URL = "https://event-hub.example/"
    var apiKey: String = ""

    private var eventHubApiService: EventHubApiService? = null

    fun provideNetwork(environment: EventHubEnvironment): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Sandbox logs full request and response bodies, and every other environment logs nothing.
        if (environment == EventHubEnvironment.SANDBOX) {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        // Interceptors run in the order they were added, so the logger sees the request after
        // ProvideNetworkClientInterceptor has handled it.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ProvideNetworkClientInterceptor(environment))
            .addInterceptor(loggingInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    fun provideService(environment: EventHubEnvironment): EventHubApiService {
        return provideNetwork(environment).create(EventHubApiService::class.java)
    }
}

/*
 * Builds a Retrofit client that creates ZotloService. provideService calls provideRetrofit, which
 * reads the base URL from the shared BASE_URL field and sets up an OkHttp stack that adds an
 * apiKey header and then logs each exchange.
 */
package manager.zotlo.di

import manager.zotlo.service.ZotloService

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object NetworkModule {

    var BASE_URL = "https://subscription.billing.example/"

    fun provideRetrofit(apiKey: String, isTest : Boolean): Retrofit {
        // A test call overwrites the shared BASE_URL, so every later call in the process uses the
        // test address too.
        if(isTest)
            BASE_URL = "http://203.0.113.10:10080/"

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(
                OkHttpClient.Builder()
                    // Attaches the API key to every request
                    .addInterceptor(Interceptor { chain ->
                        chain.proceed(
                            chain.request().newBuilder()
                                .addHeader("apiKey", apiKey)
                                .build()
                        )
                    })
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        // The key interceptor is added first, so BODY logging shows the apiKey
                        // header along with full bodies.
                        level = HttpLoggingInterceptor.Level.BODY
                    })
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun provideService(apiKey: String, isTest : Boolean): ZotloService =
        provideRetrofit(apiKey, isTest).create(ZotloService::class.java)

}

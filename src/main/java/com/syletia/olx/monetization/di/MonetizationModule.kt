/*
 * Builds the MonetizationApi Retrofit service from a caller-supplied OkHttpClient, base URL and
 * converter factory.
 */
package com.syletia.olx.monetization.di

import com.syletia.olx.monetization.data.repository.MonetizationApi
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

internal object MonetizationModule {
    fun provideMonetizationApi(
        monetizationClient: OkHttpClient,
        monetizationHost: String,
        converterFactory: Converter.Factory,
    ): MonetizationApi {
        // newBuilder shares the given client's connection pool and dispatcher, so the passed
        // client itself is left unchanged.
        val clientBuilder = monetizationClient.newBuilder()

        val retrofit =
            Retrofit
                .Builder()
                .baseUrl(monetizationHost)
                .addConverterFactory(converterFactory)
                .client(clientBuilder.build())
                .build()

        return retrofit.create(MonetizationApi::class.java)
    }
}

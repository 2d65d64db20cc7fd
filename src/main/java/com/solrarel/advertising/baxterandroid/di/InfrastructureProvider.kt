/*
 * Builds and holds the process-wide networking and ad-provider objects as lazily created
 * singletons. The repository uses a Retrofit client, which wraps an OkHttp client whose
 * interceptor adds the configured headers to each request. The client configuration store feeds
 * the repository, the Retrofit base URL and the header interceptor, so it must hold a usable
 * configuration before the repository, provider map or Retrofit is first read. Kotlin's lazy
 * delegates are synchronized by default, so each value is created once even under concurrent first
 * access.
 */
package com.solrarel.advertising.baxterandroid.di

import android.annotation.SuppressLint
import android.app.Application
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.solrarel.advertising.baxterandroid.repository.impl.AdvertisingRepositoryImpl
import com.solrarel.advertising.baxterandroid.repository.impl.ClientConfigStoreImpl
import com.solrarel.advertising.baxterandroid.provider.ad.AdProviderFactory
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import com.solrarel.advertising.baxterandroid.repository.ClientConfigStore
import com.solrarel.advertising.baxterandroid.data.client.BaxterAdvertisingClient
import com.solrarel.advertising.baxterandroid.data.providers.baxternativetemplate.NativeTemplateLoader
import com.solrarel.advertising.baxterandroid.data.providers.google.GoogleAdProvider
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object InfrastructureProvider {
    @SuppressLint("StaticFieldLeak")
    private var application: Application? = null

    val baxterRepository: AdvertisingRepository by lazy {
        AdvertisingRepositoryImpl(retrofit.create(BaxterAdvertisingClient::class.java), clientConfigurationRepository)
    }

    fun setApplication(application: Application) {
        this.application = application
    }

    /**
     * Tasks run on a fixed pool of five threads, so a sixth concurrent task waits in the pool's
     * queue.
     */
    val scheduler: Scheduler by lazy {
        Schedulers.from(
            Executors.newFixedThreadPool(5)
        )
    }

    /**
     * Reading this map builds the repository if needed, and both providers share that one
     * instance.
     */
    val providersList: Map<String, AdProviderFactory> by lazy {
        mapOf(
            "dfp" to GoogleAdProvider(baxterRepository),
            "baxterNativeTemplate" to NativeTemplateLoader(baxterRepository)
        )
    }

    val clientConfigurationRepository: ClientConfigStore by lazy { ClientConfigStoreImpl() }

    val okHttpClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val httpClient = OkHttpClient.Builder().apply {
            connectTimeout(60L, TimeUnit.SECONDS)
            readTimeout(60L, TimeUnit.SECONDS)
            // Application interceptors run in the order added, so the logging interceptor sees the
            // request after the headers are added.
            addInterceptor(headerInterceptor)
            addInterceptor(logging)
        }

        httpClient.build()
    }

    // Adds the configured client headers to every outgoing request
    private val headerInterceptor: Interceptor
        get() = Interceptor { chain ->
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
            // Headers are read on every request, so later config changes apply to later calls;
            // addHeader appends rather than replaces, and a null map adds nothing.
            requestBuilder.addHeaders(clientConfigurationRepository.clientConfig.headers)
            chain.proceed(requestBuilder.build())
        }

    val retrofit: Retrofit by lazy {
        // The base URL is read only once, on first access, so changing it in the config afterwards
        // leaves this instance unchanged.
        Retrofit.Builder()
            .baseUrl(clientConfigurationRepository.clientConfig.baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    private fun Request.Builder.addHeaders(headers: Map<String, String>?) = apply {
        headers?.forEach { (key, value) -> addHeader(key, value) }
    }
}

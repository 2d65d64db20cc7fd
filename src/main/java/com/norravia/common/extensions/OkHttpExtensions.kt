package com.norravia.common.extensions

import com.sirmamobile.prodavalnik.BuildConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * This client with [interceptor] (the HTTP inspector) added in debug builds; in release builds the
 * client itself.
 */
fun OkHttpClient.shouldDebug(interceptor: Interceptor): OkHttpClient =
    if (BuildConfig.DEBUG) newBuilder().addInterceptor(interceptor).build() else this

fun addOkHttpInterceptors(client: OkHttpClient, interceptor: Interceptor): OkHttpClient =
    client.shouldDebug(interceptor)

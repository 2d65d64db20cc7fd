package com.syletia.laquesis.main

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which A/B test variations this device runs: each request gets the active
 * tests as "name@variation" pairs, comma separated, in the X-Laquesis header. Requests go out
 * unchanged while no test is active.
 */
class LaquesisInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val tests = Laquesis.getActiveTestList()
        if (tests.isEmpty()) {
            return chain.proceed(chain.request())
        }
        val header = tests.joinToString(",") { "${it.name}@${it.variation}" }
        return chain.proceed(chain.request().newBuilder().header(HEADER, header).build())
    }

    companion object {
        const val HEADER = "X-Laquesis"
    }
}

package com.syletia.chat.network.apollo

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request to the file host with the upload token; a 401 drops the token and the
 * request is tried once more with a new one.
 */
class ApolloAuthInterceptor(private val tokenRepository: ApolloTokenRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(sign(chain))
        if (response.code != 401) return response
        response.close()
        tokenRepository.invalidate()
        return chain.proceed(sign(chain))
    }

    private fun sign(chain: Interceptor.Chain) = chain.request().newBuilder().apply {
        tokenRepository.getToken()?.let { header("Authorization", "Bearer $it") }
    }.build()
}

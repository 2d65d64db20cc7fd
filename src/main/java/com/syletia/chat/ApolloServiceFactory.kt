/*
 * Builds the Retrofit ApolloService for a scope. An OkHttp client first adds site-code and
 * User-Agent headers to each request, then passes it through ApolloAuthInterceptor. Retrofit binds
 * that client to the Apollo base URL and to the JSON converter registered under the named
 * qualifier.
 */
package com.syletia.chat

import com.norravia.common.network.ErrorInfo
import com.syletia.chat.network.ChatEnvironment
import com.syletia.chat.network.apollo.ApolloAuthInterceptor
import com.syletia.chat.network.apollo.ApolloService
import com.syletia.chat.network.apollo.ApolloTokenRepository
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

internal object ApolloServiceFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ApolloService> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ApolloService {
        // Lazy, so the environment is not resolved until first read; the baseUrl call below reads
        // it while this method runs.
        val chatEnvironment: Lazy<ChatEnvironment> = scope.inject()
        val okHttpClient = OkHttpClient.Builder().apply {
            addInterceptor(Interceptor { chain ->
                val request = chain.request().newBuilder().apply {
                    addHeader("X-Site-Code", chatEnvironment.value.brandName)
                    // Looked up inside the interceptor, so this runs on every request rather than
                    // once at build time; its detail field becomes the User-Agent header.
                    val userAgent: ErrorInfo = scope.get(named("user_agent"))
                    addHeader("User-Agent", userAgent.detail)
                }.build()
                chain.proceed(request)
            })
            // Added after the header interceptor, so the auth step sees requests that already
            // carry both headers; each call to this factory builds a new token repository.
            addInterceptor(
                ApolloAuthInterceptor(
                    ApolloTokenRepository(
                        newChatService = scope.get(),
                        reporter = scope.get(),
                    )
                )
            )
        }.build()

        val retrofit = Retrofit.Builder()
            .baseUrl(chatEnvironment.value.apolloUrl)
            .addConverterFactory(scope.get<Converter.Factory>(named("CHAT_KOTLIN_CONVERTER_FACTORY")))
            .client(okHttpClient)
            .build()

        return retrofit.create(ApolloService::class.java)
    }
}

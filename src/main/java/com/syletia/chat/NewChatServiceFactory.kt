/*
 * Koin factory for the Retrofit NewChatService. It derives a client from the shared HTTP_REST_API
 * one, adds HeadersInterceptor, and takes the base URL from the resolved ChatEnvironment.
 */
package com.syletia.chat

import com.syletia.chat.network.ChatEnvironment
import com.syletia.chat.network.newchat.NewChatService
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

internal class NewChatServiceFactory private constructor() : Function2<Scope, ParametersHolder, NewChatService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewChatService {
        // One synchronized lazy feeds both the interceptor and the base URL, so the environment is
        // resolved once for each service built.
        val chatEnvironment = lazy<ChatEnvironment>(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get<ChatEnvironment>() }
        var okHttpBuilder = scope.get<OkHttpClient>(named("HTTP_REST_API")).newBuilder()
        okHttpBuilder.addInterceptor(HeadersInterceptor(chatEnvironment))
        val retrofit = Retrofit.Builder()
                .baseUrl(chatEnvironment.value.baseUrl)
                .addConverterFactory(scope.get<Converter.Factory>(named("CHAT_KOTLIN_CONVERTER_FACTORY")))
                .client(okHttpBuilder.build())
                .build()
        return retrofit.create(NewChatService::class.java)
    }

    companion object {
        internal val newChatServiceFactory: Function2<Scope, ParametersHolder, NewChatService> =
            NewChatServiceFactory()
    }
}

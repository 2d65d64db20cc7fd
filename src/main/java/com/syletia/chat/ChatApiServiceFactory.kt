/*
 * Koin factory that builds the Retrofit ChatApiService. It derives a client from the OkHttp client
 * registered under HTTP_REST_API, points Retrofit at the BASE_REST_API_URL string, and adds the
 * chat converter and call adapter factories.
 */
package com.syletia.chat

import com.syletia.chat.network.ChatApiService
import com.syletia.chat.network.ChatCallAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

internal class ChatApiServiceFactory private constructor() : Function2<Scope, ParametersHolder, ChatApiService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatApiService {
        // newBuilder starts from the registered client's settings and connection pool, so this
        // service gets its own client without changing the shared one.
        var okHttpBuilder = scope.get<OkHttpClient>(named("HTTP_REST_API")).newBuilder()
        val retrofit = Retrofit.Builder()
                .baseUrl(scope.get<String>(named("BASE_REST_API_URL")))
                .addConverterFactory(scope.get<Converter.Factory>(named("CHAT_KOTLIN_CONVERTER_FACTORY")))
                .client(okHttpBuilder.build())
                .addCallAdapterFactory(ChatCallAdapterFactory.createFactory())
                .build()
        return retrofit.create(ChatApiService::class.java)
    }

    companion object {
        internal val chatApiServiceFactory: Function2<Scope, ParametersHolder, ChatApiService> =
            ChatApiServiceFactory()
    }
}

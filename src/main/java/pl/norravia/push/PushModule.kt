/*
 * Registers Koin factories for the push API and the bind-token use case. Each injection builds a
 * fresh Retrofit client from shared named dependencies. getPushModule exposes the otherwise
 * private module.
 */
package pl.norravia.push

import com.norravia.common.extensions.shouldDebug
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.push.bindtoken.BindPushTokenUseCase
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import retrofit2.Retrofit

private val pushModule = module {

    factory<PushApi> {
        val restApiUrl = get<String>(named("BASE_REST_API_URL"))
        val chucker = get<Interceptor>(named("CHUCKER_INTERCEPTOR"))
        val client = get<OkHttpClient>(named("HTTP_REST_API")).shouldDebug(chucker)
        // newBuilder derives a separate client, so adding the logging interceptor leaves the
        // shared named client unchanged.
        Retrofit.Builder()
            .baseUrl(restApiUrl)
            .addConverterFactory(get(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(
                client.newBuilder()
                    .addInterceptor(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR")))
                    .build()
            )
            .build()
            .create(PushApi::class.java)
    }

    // get() resolves the PushApi factory above.
    factory { BindPushTokenUseCase(get()) }
}

fun getPushModule() = pushModule

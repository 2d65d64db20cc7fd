/*
 * Registers a Koin module holding the CMT Retrofit service and the three use cases that take it.
 * The service is a single instance built from the shared REST OkHttp client, with a
 * LaquesisInterceptor removed and a logging network interceptor added. The use cases are
 * factories, so every injection builds a new one around that same service.
 */
package pl.velvolin.data.category.cmt.di

import androidx.core.content.ContextCompat
import com.norravia.common.provider.CategoryColors
import com.norravia.ui.common.ThemeColors
import com.sirmamobile.prodavalnik.R
import com.syletia.laquesis.main.LaquesisInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.data.category.cmt.domain.GetCategoriesColorsUseCase
import pl.velvolin.data.category.cmt.domain.GetCategoriesUseCase
import pl.velvolin.data.category.cmt.domain.GetPromoCategoriesUseCase
import pl.velvolin.data.category.cmt.repository.CMTService
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import retrofit2.Converter
import retrofit2.Retrofit

private val cmtModule = module {

    single {
        // newBuilder returns a separate builder, so removing interceptors here leaves the shared
        // REST client's list unchanged.
        val restClientBuilder = get<OkHttpClient>(qualifier = named("HTTP_REST_API")).newBuilder()
        // The CMT client must not go through the Laquesis interceptor
        val iterator = restClientBuilder.interceptors().iterator()
        while (iterator.hasNext()) {
            if (iterator.next() is LaquesisInterceptor) {
                iterator.remove()
                // Stops after the first match, so only one LaquesisInterceptor is removed.
                break
            }
        }
        val baseUrl = get<String>(qualifier = named("BASE_CMT_API_URL"))
        val restClient = restClientBuilder.build()
        val converterFactory = get<Converter.Factory>(qualifier = named("KOTLIN_CONVERTER_FACTORY"))
        val clientBuilder = restClient.newBuilder()
        // Registered as a network interceptor, so logging happens after application interceptors
        // run and once per network hop.
        clientBuilder.networkInterceptors().add(get<Interceptor>(qualifier = named("HTTP_LOGGING_INTERCEPTOR")))
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(CMTService::class.java)
    }
    factory { GetCategoriesColorsUseCase(get()) }
    factory {
        // Strings and colors are resolved each time the factory runs, so they reflect the
        // context's current resources.
        val androidContext = androidContext()
        GetCategoriesUseCase(
            cmtService = get(),
            alllInTemplate = androidContext.getString(R.string.category_all_in_template),
            allAdsText = androidContext.getString(R.string.all_ads),
            defaultColors = CategoryColors(
                background = ContextCompat.getColor(androidContext, R.color.olx_grey3),
                text = ThemeColors.defaultBackgroundColor(androidContext)
            )
        )
    }
    factory { GetPromoCategoriesUseCase(get()) }
}

fun getCmtModule() = cmtModule

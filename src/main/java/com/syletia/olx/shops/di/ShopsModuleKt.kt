/*
 * Koin module for the shops feature. It builds a Retrofit ShopsService from the shared REST OkHttp
 * client, base URL and converter, and reads a host string from resources. Use cases are made fresh
 * for each injection, and two view models are keyed by a shop id. Unqualified get() calls resolve
 * by type.
 */
package com.syletia.olx.shops.di

import com.syletia.olx.shops.ShopViewModel
import com.syletia.olx.shops.api.ShopsService
import com.syletia.olx.shops.list.ShopAdListViewModel
import com.syletia.olx.shops.usecases.GetShopAdListUseCase
import com.syletia.olx.shops.usecases.GetShopCategoryFacetsUseCase
import com.syletia.olx.shops.usecases.GetShopIdUseCase
import com.syletia.olx.shops.usecases.GetShopProfileUseCase
import com.syletia.olx.shops.usecases.GetShopRecommendedAdListUseCase
import com.sirmamobile.prodavalnik.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.app.userads.domain.FetchTotalAdsUseCase
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.Locale

/**
 * override = true lets these definitions replace earlier ones with the same type and qualifier
 * when modules are loaded together.
 */
private val shopsModule = module(override = true) {
    single {
        // newBuilder copies the shared client's settings, so the named client itself is left
        // unchanged.
        val okHttpBuilder = get<OkHttpClient>(named("HTTP_REST_API")).newBuilder()

        return@single Retrofit.Builder()
                .baseUrl(get<String>(named("BASE_REST_API_URL")))
                .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
                .client(okHttpBuilder.build())
                .build()
                .create(ShopsService::class.java)
    }
    // The qualifier separates this String from other String definitions, such as the base URL.
    single(named("SHOP_HOST")) {
        androidContext().getString(R.string.host)
    }
    factory {
        GetShopProfileUseCase(get())
    }
    factory {
        GetShopIdUseCase(get())
    }
    factory {
        GetShopCategoryFacetsUseCase(get())
    }
    factory {
        GetShopAdListUseCase(get())
    }
    factory {
        GetShopRecommendedAdListUseCase(get())
    }
    factory {
        FetchTotalAdsUseCase(get())
    }
    // Callers must supply shopId as a parameter when requesting the view model. The default locale
    // is read at creation time.
    viewModel { (shopId: String) ->
        ShopViewModel(
                shopId,
                get(),
                get(),
                get(),
                get(),
                get(named("SHOP_HOST")),
                Locale.getDefault()
        )
    }
    viewModel { (shopId: String) ->
        ShopAdListViewModel(
                shopId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(named("SHOP_HOST"))
        )
    }
}

/**
 * Exposes the private module so it can be loaded into Koin.
 */
fun getShopsModule() = shopsModule

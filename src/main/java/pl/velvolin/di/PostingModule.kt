/*
 * Koin module that wires the posting feature. Flags and strings are read from AppConfig,
 * AppSettings and string resources and registered under names, then pulled into
 * PostingDataProviderImpl by those qualifiers. The REST posting API gets its own Ktor client. Koin
 * resolves definitions only when they are requested, so declaration order inside the block does
 * not matter. getPostingModule exposes the private module for loading.
 */
package pl.velvolin.di

import android.content.Context
import androidx.fragment.app.Fragment
import com.norravia.delivery.posting.PostDeliveryViewModel
import com.syletia.laquesis.main.Laquesis
import com.syletia.olx.posting.PostingDataProviderImpl
import com.syletia.olx.posting.PostingService
import com.syletia.olx.posting.domain.i2.RequestBodyFactory
import com.syletia.posting.Parameter
import com.syletia.posting.ParameterModelMapper
import com.syletia.posting.PostingApi
import com.syletia.posting.PostingApi2
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.location.LocationPickData
import pl.norravia.location.picker.LocationPickerViewModel
import pl.velvolin.activities.PostAdTrackingViewModel
import pl.velvolin.config.AppConfig
import pl.velvolin.data.net.responses.BaseResponse
import pl.velvolin.fragments.postad.map.GoogleMapFragment
import pl.velvolin.helpers.AppSettings
import pl.velvolin.helpers.params.PostParameterConverter
import pl.velvolin.logic.post.ThreeVariantsExperiment

/**
 * override = true lets these definitions replace existing ones with the same type and qualifier
 * instead of failing at load.
 */
private val postingModule: Module = module(override = true) {

    factory(named("isShowHomescreenSources")) { this.get<AppSettings>().isHomescreenSources }

    factory(named("isPhoneUsers")) { this.get<AppConfig>().countryConfig.isPhoneUsers }

    // Unlike the neighbouring factories, this value is read once on first request and then cached.
    single(named("isPhoneNotPrefilled")) { this.get<AppConfig>().countryConfig.isPhoneNotPrefilled }

    factory(named("courierLabel")) { this.get<Context>().getString(R.string.delivery_shipment_type_courier) }

    factory(named("OESX-167")) { ThreeVariantsExperiment("OESX-167") }

    factory { LocationPickData() }

    factory<RequestBodyFactory> { RequestBodyFactoryImpl() }

    factory(named("siteCode")) { this.get<AppConfig>().countryConfig.siteCode }

    // Unnamed get() calls resolve by the constructor's parameter types. Named ones must match
    // qualifiers registered here, including "default_max_photos_no", which is declared further
    // down.
    single<PostingService> {
        PostingDataProviderImpl(
            this.get<Boolean>(named("isPhoneNotPrefilled")),
            this.get<String>(named("courierLabel")),
            this.get(),
            this.get(named("siteCode")),
            this.get(),
            this.get(named("default_max_photos_no")),
            // Delivery is available only when its view model resolves and the flag is on
            { getOrNull<PostDeliveryViewModel> { parametersOf(null) } != null && Laquesis.isFlagEnabled("DO-1674") }
        )
    }

    // The base URL and client are built once, and this single PostingApi is shared app-wide.
    single<PostingApi2> {
        val baseUrl = this.get<String>(named("BASE_REST_API_URL"))
        val client = KtorClientGenerator(
            this.get<Context>(),
            this.get<AppConfig>(),
            this.get<okhttp3.Authenticator>()
        ).create()
        PostingApi(baseUrl, client)
    }

    single { PostParameterConverter(this.get<AppConfig>().countryConfig.isPhoneUsers) }

    factory<Fragment>(named("postAdFormMap")) { GoogleMapFragment() }

    viewModel { LocationPickerViewModel() }

    factory(named("default_max_photos_no")) { this.get<AppConfig>().countryConfig.photoSizes.maxCount }

    viewModel { PostAdTrackingViewModel() }
}

fun getPostingModule() = postingModule

/**
 * Copies status, message and errorType unchanged into the app's own BaseResponse.
 */
fun com.syletia.posting.models.BaseResponse.toDomain(): BaseResponse {
    return BaseResponse(status, message, errorType)
}

/**
 * Maps each element in order, and an empty list yields an empty list.
 */
fun List<Parameter>.toListApp() = this.map { ParameterModelMapper.mapParameter(it) }

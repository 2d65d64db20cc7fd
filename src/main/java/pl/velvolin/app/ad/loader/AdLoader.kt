/*
 * Fetches one ad by its id through a Koin-injected ads REST service and maps the response to an
 * AdModel. When handed a BaseError, it instead builds a blank AdModel whose error field holds that
 * error.
 */
package pl.velvolin.app.ad.loader

import android.content.Context
import app.loader.api.ApiLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.base.data.BaseError
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdResponseMapper
import pl.velvolin.data.net.responses.openapi.AdModel

class AdLoader(context: Context, private val adId: String?) : ApiLoader<AdModel>(context), KoinComponent {

    private val adsService: AdsRestService by inject()

    override fun loadData(): AdModel {
        return AdResponseMapper.mapAdResponse(adsService.getAd(adId))
    }

    override fun createErrorResult(baseError: BaseError): AdModel = AdModel().apply {
        error = baseError
    }
}

/*
 * Loads the ads flagged by one user. The Koin-injected AdsRestService fetches them and
 * AdModelMapper converts the response into an AdListModel, while failures become an empty
 * AdListModel carrying the error.
 */
package pl.velvolin.app.userads.loader

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.loader.api.ApiLoader
import pl.norravia.base.data.BaseError
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel

class UserFlaggedAdsLoader(
    context: Context,
    private val userId: String
) : ApiLoader<AdListModel>(context), KoinComponent {

    /**
     * Resolved lazily on first use in loadData, so Koin must be started by then.
     */
    private val restService: AdsRestService by inject()

    override fun loadData(): AdListModel {
        return restService.getUserFlaggedAds(userId)
            .let {
                AdModelMapper.mapAdList(it)
            }
    }

    override fun createErrorResult(baseError: BaseError): AdListModel = AdListModel()
        .apply {
            error = baseError
        }
}

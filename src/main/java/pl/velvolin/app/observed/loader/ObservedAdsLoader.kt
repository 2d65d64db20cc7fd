/*
 * Loader for the user's observed ads, reusing the AdsLoader flow. Each ad is tagged with a fixed
 * campaign source so it can be told apart from ads that come from other lists.
 */
package pl.velvolin.app.observed.loader

import android.content.Context
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.app.adslist.loader.AdsLoader

class ObservedAdsLoader(context: Context, apiToken: String?) : AdsLoader(context, apiToken) {
    /**
     * params are ignored, so the user's observed ads are always fetched the same way.
     */
    override fun loadAds(params: MutableMap<String, String>): AdListModel {
        return AdModelMapper.mapAdList(adsRestService.getUserObservedAds())
    }

    override fun mapResult(result: AdListModel): AdListModel {
        // A null ads list leaves the result unchanged.
        result.ads?.forEach {
            it.campaignSource = SOURCE
        }
        return result
    }

    companion object {
        private const val SOURCE = "observed_ad"
    }
}

/*
 * Turns the domain DeepLinkingDataAdId from BaseAdIdRedirectionFactory into an
 * AdStatisticsRedirection; deserialization and mapping happen in the base class.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.redirections.AdStatisticsRedirection

class AdStatisticsRedirectionFactory : BaseAdIdRedirectionFactory<AdStatisticsRedirection>() {
    override fun createRedirection(adIdAlogData: DeepLinkingDataAdId): AdStatisticsRedirection {
        return AdStatisticsRedirection(adIdAlogData)
    }
}

/*
 * Wraps the ad-id data in an AdRefreshRedirection. BaseAdIdRedirectionFactory has already
 * deserialized this data from the response JSON and mapped it to domain form.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.redirections.AdRefreshRedirection

class AdRefreshRedirectionFactory : BaseAdIdRedirectionFactory<AdRefreshRedirection>() {
    override fun createRedirection(adIdAlogData: DeepLinkingDataAdId): AdRefreshRedirection {
        return AdRefreshRedirection(adIdAlogData)
    }
}

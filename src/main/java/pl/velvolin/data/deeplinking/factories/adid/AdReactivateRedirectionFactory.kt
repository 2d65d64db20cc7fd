/*
 * Turns the domain DeepLinkingDataAdId passed in by BaseAdIdRedirectionFactory into an
 * AdReactivateRedirection; it does no parsing of its own.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.redirections.AdReactivateRedirection

class AdReactivateRedirectionFactory : BaseAdIdRedirectionFactory<AdReactivateRedirection>() {
    override fun createRedirection(adIdAlogData: DeepLinkingDataAdId): AdReactivateRedirection {
        return AdReactivateRedirection(adIdAlogData)
    }
}

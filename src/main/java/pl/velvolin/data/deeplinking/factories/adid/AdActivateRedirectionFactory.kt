/*
 * Builds an AdActivateRedirection from ad-id data that BaseAdIdRedirectionFactory has already
 * parsed from the response JSON and mapped to domain form.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.redirections.AdActivateRedirection

class AdActivateRedirectionFactory : BaseAdIdRedirectionFactory<AdActivateRedirection>() {
    override fun createRedirection(adIdAlogData: DeepLinkingDataAdId): AdActivateRedirection {
        return AdActivateRedirection(adIdAlogData)
    }
}

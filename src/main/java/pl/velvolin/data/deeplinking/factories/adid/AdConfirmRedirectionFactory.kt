/*
 * Wraps the ad-id data in an AdConfirmRedirection. BaseAdIdRedirectionFactory has already
 * deserialized this data from responseData and mapped it to domain form.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.redirections.AdConfirmRedirection

class AdConfirmRedirectionFactory : BaseAdIdRedirectionFactory<AdConfirmRedirection>() {
    override fun createRedirection(adIdAlogData: DeepLinkingDataAdId): AdConfirmRedirection {
        return AdConfirmRedirection(adIdAlogData)
    }
}

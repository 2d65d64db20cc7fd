/*
 * Builds an AdRedirection from the parsed URL data plus the push flag, which the base class stores
 * just before calling this.
 */
package pl.velvolin.data.deeplinking.factories.dataurl

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.data.deeplinking.redirections.AdRedirection

class AdRedirectionFactory : BaseDataUrlRedirectionFactory<AdRedirection>() {
    override fun createRedirection(dataUrl: DeepLinkingDataUrl): AdRedirection {
        return AdRedirection(dataUrl, isFromPushNotification)
    }
}

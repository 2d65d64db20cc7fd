/*
 * Wraps the DeepLinkingDataUrl parsed by BaseDataUrlRedirectionFactory in an AdAbuseRedirection,
 * without reading the push flag.
 */
package pl.velvolin.data.deeplinking.factories.dataurl

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.data.deeplinking.redirections.AdAbuseRedirection

class AdAbuseRedirectionFactory : BaseDataUrlRedirectionFactory<AdAbuseRedirection>() {
    override fun createRedirection(dataUrl: DeepLinkingDataUrl): AdAbuseRedirection {
        return AdAbuseRedirection(dataUrl)
    }
}

/*
 * Wraps the DeepLinkingDataUrl that BaseDataUrlRedirectionFactory has parsed in an
 * AdContactRedirection; the push flag is ignored here.
 */
package pl.velvolin.data.deeplinking.factories.dataurl

import pl.velvolin.data.deeplinking.data.DeepLinkingDataUrl
import pl.velvolin.data.deeplinking.redirections.AdContactRedirection

class AdContactRedirectionFactory : BaseDataUrlRedirectionFactory<AdContactRedirection>() {
    override fun createRedirection(dataUrl: DeepLinkingDataUrl): AdContactRedirection {
        return AdContactRedirection(dataUrl)
    }
}

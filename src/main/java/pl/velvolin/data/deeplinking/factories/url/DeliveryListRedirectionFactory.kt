/*
 * Wraps the mapped DeepLinkingUrl from BaseUrlRedirectionFactory in a DeliveryListRedirection;
 * deserialization happens entirely in the base class.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.redirections.DeliveryListRedirection

class DeliveryListRedirectionFactory : BaseUrlRedirectionFactory<DeliveryListRedirection>() {
    override fun createRedirection(urlData: DeepLinkingUrl): DeliveryListRedirection {
        return DeliveryListRedirection(urlData)
    }
}

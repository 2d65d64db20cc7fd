/*
 * Wraps the mapped DeepLinkingUrl from BaseUrlRedirectionFactory in a RegisterRedirection;
 * deserialization happens entirely in the base class.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.redirections.RegisterRedirection

class RegisterRedirectionFactory : BaseUrlRedirectionFactory<RegisterRedirection>() {
    override fun createRedirection(urlData: DeepLinkingUrl): RegisterRedirection {
        return RegisterRedirection(urlData)
    }
}

/*
 * Turns the domain DeepLinkingUrl produced by BaseUrlRedirectionFactory into a
 * ConfirmRegistrationRedirection; this class does no parsing of its own.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.redirections.ConfirmRegistrationRedirection

class ConfirmRegistrationRedirectionFactory : BaseUrlRedirectionFactory<ConfirmRegistrationRedirection>() {
    override fun createRedirection(urlData: DeepLinkingUrl): ConfirmRegistrationRedirection {
        return ConfirmRegistrationRedirection(urlData)
    }
}

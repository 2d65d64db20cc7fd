/*
 * Wraps the mapped DeepLinkingUrl from BaseUrlRedirectionFactory in a ChangePasswordRedirection;
 * deserialization happens entirely in the base class.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.redirections.ChangePasswordRedirection

class ChangePasswordRedirectionFactory : BaseUrlRedirectionFactory<ChangePasswordRedirection>() {
    override fun createRedirection(urlData: DeepLinkingUrl): ChangePasswordRedirection {
        return ChangePasswordRedirection(urlData)
    }
}

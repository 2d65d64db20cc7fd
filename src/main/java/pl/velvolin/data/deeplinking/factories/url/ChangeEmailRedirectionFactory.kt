/*
 * Wraps the mapped DeepLinkingUrl from BaseUrlRedirectionFactory in a ChangeEmailRedirection;
 * deserialization happens entirely in the base class.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.redirections.ChangeEmailRedirection

class ChangeEmailRedirectionFactory : BaseUrlRedirectionFactory<ChangeEmailRedirection>() {
    override fun createRedirection(urlData: DeepLinkingUrl): ChangeEmailRedirection {
        return ChangeEmailRedirection(urlData)
    }
}

/*
 * Turns the mapped DeepLinkingUrl from BaseUrlRedirectionFactory into a
 * ConfirmRemoveAccountRedirection, the type named in its generic parameter.
 */
package pl.velvolin.data.deeplinking.factories.url

import pl.velvolin.data.deeplinking.data.DeepLinkingUrl
import pl.velvolin.data.deeplinking.redirections.ConfirmRemoveAccountRedirection

class RemoveAccountRedirectionFactory : BaseUrlRedirectionFactory<ConfirmRemoveAccountRedirection>() {
    override fun createRedirection(urlData: DeepLinkingUrl): ConfirmRemoveAccountRedirection {
        return ConfirmRemoveAccountRedirection(urlData)
    }
}

/*
 * Turns the domain ad-id data from BaseAdIdRedirectionFactory into an EditAdRedirection; parsing
 * and mapping happen in the base class.
 */
package pl.velvolin.data.deeplinking.factories.adid

import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdId
import pl.velvolin.data.deeplinking.redirections.EditAdRedirection

class EditAdRedirectionFactory : BaseAdIdRedirectionFactory<EditAdRedirection>() {
    override fun createRedirection(adIdAlogData: DeepLinkingDataAdId): EditAdRedirection {
        return EditAdRedirection(adIdAlogData)
    }
}

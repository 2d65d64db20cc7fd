/*
 * Returns a new ActivateMailRedirection with no data on every call, ignoring the url, response
 * body and push-notification flag.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.redirections.ActivateMailRedirection

class ActivateMailRedirectionFactory: RedirectionFactory<ActivateMailRedirection> {
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): ActivateMailRedirection {
        return ActivateMailRedirection()
    }
}

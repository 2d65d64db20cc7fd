/*
 * Returns a new SettingsRedirection with no data on every call, ignoring url, response body and
 * push flag.
 */
package pl.velvolin.data.deeplinking.factories

import pl.velvolin.data.deeplinking.redirections.SettingsRedirection

class SettingsRedirectionFactory: RedirectionFactory<SettingsRedirection> {
    override fun createRedirection(
        url: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): SettingsRedirection {
        return SettingsRedirection()
    }
}

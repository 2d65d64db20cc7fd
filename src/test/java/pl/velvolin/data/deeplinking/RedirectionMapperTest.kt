/*
 * Checks which redirection RedirectionMapper.getInstance builds from a page type and JSON data
 * that the server names. redirection wraps the type and data in a DeepLinkingResponse for a fixed
 * page URL, so each case varies only those two. The first test compares results by simple class
 * name, and several types share one class. The second test expects BrowserRedirection for inputs
 * the mapper cannot turn into a screen.
 */
package pl.velvolin.data.deeplinking

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.velvolin.data.deeplinking.redirections.BrowserRedirection
import pl.velvolin.data.net.responses.DeepLinkingResponse
import pl.velvolin.testing.AppTest

/** The screen each type of page the server names opens, and the browser for what the app can't show. */
class RedirectionMapperTest : AppTest() {
    private val url = "https://prodavalnik.bg/some/page"

    /**
     * Both boolean flags are false in every case here.
     */
    private fun redirection(type: String?, data: String?) =
        RedirectionMapper.getInstance(url, DeepLinkingResponse(type, data, false), false)

    @Test
    fun eachTypeOpensItsScreen() {
        startProcess()
        // Each key pairs a section with an action. The data "{}" is an empty JSON object, which
        // every listed type here accepts. Some keys share a class: myaccount:confirm and
        // adding:confirm, account:menu and myaccount:index, myaccount:refresh and ad:extend.
        val screens = mapOf(
            "ad:index" to "AdRedirection", "index:index" to "MainRedirection", "ads:index" to "AdsListingRedirection",
            "ads:user" to "UserAdsListingRedirection", "adding:edit" to "EditAdRedirection", "adding:index" to "PostAdRedirection",
            "ad:contact" to "AdContactRedirection", "ad:abuse" to "AdAbuseRedirection", "myaccount:confirm" to "AdConfirmRedirection",
            "adding:confirm" to "AdConfirmRedirection", "myaccount:activate" to "AdActivateRedirection",
            "myaccount:remove" to "AdRemoveRedirection", "myaccount:refresh" to "AdRefreshRedirection", "ad:extend" to "AdRefreshRedirection",
            "bundles:promote" to "BundlePromoteRedirection", "adding:extend" to "AdExtendRedirection",
            "myaccount:answer" to "AdAnswerRedirection", "myaccount:answers" to "MyAnswersRedirection",
            "myaccount:activateremovedad" to "AdReactivateRedirection", "myaccount:deactivate" to "DeactivateAdRedirection",
            "observed:index" to "MyObservedRedirection", "observed:searches" to "MyObservedSearchesRedirection",
            "account:password" to "NewPaswordRedirection", "account:sendmail" to "ActivateMailRedirection",
            "account:menu" to "MyAccountRedirection", "myaccount:index" to "MyAccountRedirection",
            "account:register" to "RegisterRedirection", "account:confirm" to "ConfirmRegistrationRedirection",
            "account:confirm_password" to "ChangePasswordRedirection", "account:changeemail" to "ChangeEmailRedirection",
            "myaccount:deliverylist" to "DeliveryListRedirection", "myaccount:newdelivery" to "NewDeliveryCreatorRedirection",
            "account:deleteconfirm" to "ConfirmRemoveAccountRedirection", "myaccount:statistics" to "AdStatisticsRedirection",
            "myaccount:wallet" to "WalletRedirection", "safedeal:transaction" to "SafedealTransactionRedirection",
            "myaccount:settings" to "SettingsRedirection",
        )
        for ((type, screen) in screens) {
            // The type is passed as the failure message, so a mismatch names the type that mapped
            // wrongly.
            assertEquals(type, screen, redirection(type, "{}").javaClass.simpleName)
        }
    }

    @Test
    fun whatTheAppCannotShowOpensInTheBrowser() {
        startProcess()
        // The cases are an unmapped type, null data, a null type, data that is a JSON array rather
        // than an object, and a null response.
        for (unusable in listOf(redirection("help:rules", "{}"), redirection("ad:index", null), redirection(null, "{}"),
                redirection("ad:index", "[\"not an object\"]"), RedirectionMapper.getInstance(url, null, false))) {
            assertEquals(BrowserRedirection::class.java, unusable.javaClass)
        }
    }
}

/*
 * Turns a backend deep-link response into a DeepLinkingRedirection by choosing a factory class
 * from the response's type string. getInstance checks that the response, its type and its data are
 * all present. createRedirection then looks up the type in redirectionMap, builds a new factory by
 * reflection, and passes it the url, the raw data string and the push flag. The map is filled once
 * in the object's init block. If any step yields nothing (a missing field, an unknown type, a
 * failed instantiation or a deserialize error), the result falls back to a BrowserRedirection of
 * the original url, so callers never receive null.
 */
package pl.velvolin.data.deeplinking

import pl.velvolin.data.deeplinking.factories.ActivateMailRedirectionFactory
import pl.velvolin.data.deeplinking.factories.AdAnswerRedirectionFactory
import pl.velvolin.data.deeplinking.factories.AdRemoveRedirectionFactory
import pl.velvolin.data.deeplinking.factories.AdsListingRedirectionFactory
import pl.velvolin.data.deeplinking.factories.DeactivateAdRedirectionFactory
import pl.velvolin.data.deeplinking.factories.MainRedirectionFactory
import pl.velvolin.data.deeplinking.factories.MyAccountRedirectionFactory
import pl.velvolin.data.deeplinking.factories.MyAnswersRedirectionFactory
import pl.velvolin.data.deeplinking.factories.MyObservedRedirectionFactory
import pl.velvolin.data.deeplinking.factories.MyObservedSearchesRedirectionFactory
import pl.velvolin.data.deeplinking.factories.NewPaswordRedirectionFactory
import pl.velvolin.data.deeplinking.factories.PostAdRedirectionFactory
import pl.velvolin.data.deeplinking.factories.RedirectionFactory
import pl.velvolin.data.deeplinking.factories.SafedealTransactionRedirectionFactory
import pl.velvolin.data.deeplinking.factories.SettingsRedirectionFactory
import pl.velvolin.data.deeplinking.factories.UserAdsListingRedirectionFactory
import pl.velvolin.data.deeplinking.factories.WalletRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.AdActivateRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.AdConfirmRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.AdExtendRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.AdReactivateRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.AdRefreshRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.AdStatisticsRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.BundlePromoteRedirectionFactory
import pl.velvolin.data.deeplinking.factories.adid.EditAdRedirectionFactory
import pl.velvolin.data.deeplinking.factories.dataurl.AdAbuseRedirectionFactory
import pl.velvolin.data.deeplinking.factories.dataurl.AdContactRedirectionFactory
import pl.velvolin.data.deeplinking.factories.dataurl.AdRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.ChangeEmailRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.ChangePasswordRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.ConfirmRegistrationRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.DeliveryListRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.NewDeliveryCreatorRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.RegisterRedirectionFactory
import pl.velvolin.data.deeplinking.factories.url.RemoveAccountRedirectionFactory
import pl.velvolin.data.deeplinking.redirections.BrowserRedirection
import pl.velvolin.data.deeplinking.redirections.DeepLinkingRedirection
import pl.velvolin.data.net.responses.DeepLinkingResponse
import pl.velvolin.helpers.Log

object RedirectionMapper {

    /**
     * Maps a backend type string, matched exactly and case-sensitively, to its factory class.
     * Classes rather than instances are stored, so each lookup builds its own factory. Several
     * keys share one class; for example, "myaccount:confirm" and "adding:confirm" both go to
     * AdConfirmRedirectionFactory.
     */
    private val redirectionMap: HashMap<String, Class<out RedirectionFactory<out DeepLinkingRedirection>>> =
        HashMap()

    /**
     * Builds a factory through its no-argument constructor. Returns null, after logging at debug
     * level, when the class cannot be instantiated or its constructor is not accessible.
     * Exceptions thrown inside the constructor itself are not caught here.
     */
    private fun createFactoryInstance(redirectionFactory: Class<out RedirectionFactory<out DeepLinkingRedirection>>): RedirectionFactory<out DeepLinkingRedirection>? {
        try {
            return redirectionFactory.newInstance()
        } catch (e: InstantiationException) {
            Log.debugWithThrowable(
                RedirectionMapper::class.java.simpleName,
                "instantiation exception",
                e
            )
        } catch (e: IllegalAccessException) {
            Log.debugWithThrowable(
                RedirectionMapper::class.java.simpleName,
                "IllegalAccessException",
                e
            )
        }
        // Reached only after one of the two caught failures; createRedirection treats null as "no
        // factory".
        return null
    }

    /**
     * Creates redirection information based on input information data from backend
     *
     * @param url original url from link
     * @param dataType backend response data type
     * @param responseData backend response data object
     * @return Deep linking redirection data
     * @see DeepLinkingRedirection
     */
    private fun createRedirection(
        url: String,
        dataType: String,
        responseData: String,
        isFromPushNotification: Boolean
    ): DeepLinkingRedirection {
        // Stays null for an unknown type or a failed instantiation, and the return below turns
        // that into a browser fallback.
        var redirection: DeepLinkingRedirection? = null
        try {
            // Example: type "ads:user" yields UserAdsListingRedirectionFactory. A type not
            // registered in init, such as "foo:bar", yields null and skips the factory entirely.
            val factory = redirectionMap[dataType]
            factory?.let {
                // Only DeepLinkingDeserializeException from the factory is caught below. Any other
                // exception it throws propagates to the caller of getInstance.
                createFactoryInstance(it)?.let { factoryInstance ->
                    redirection =
                        factoryInstance.createRedirection(url, responseData, isFromPushNotification)
                }
            }
        } catch (e: DeepLinkingDeserializeException) {
            // Logged at info level with an empty message. The redirection stays null, so the url
            // is opened in the browser instead.
            Log.infoWithThrowable(RedirectionMapper::class.java.simpleName, "", e)
        }
        return redirection ?: BrowserRedirection(url)
    }

    /**
     * Exposes getInstance as a static method to Java callers, so they need not go through
     * RedirectionMapper.INSTANCE.
     */
    @JvmStatic
    fun getInstance(
        url: String,
        data: DeepLinkingResponse?,
        isFromPushNotification: Boolean
    ): DeepLinkingRedirection {
        var redirection: DeepLinkingRedirection? = null

        // The response, its type and its data must all be non-null. If any is missing, no factory
        // is consulted and the plain url is returned as a browser redirection.
        data?.let {
            data.type?.let { type ->
                data.data?.let { dataData ->
                    redirection = createRedirection(
                        url,
                        type,
                        dataData,
                        isFromPushNotification
                    )
                }
            }
        }

        return redirection ?: BrowserRedirection(url)
    }

    /**
     * Runs once when the object is first used, so the map is complete before getInstance can read
     * it. Assigning to a key that is already present would replace the earlier class.
     */
    init {

        redirectionMap["ad:index"] =
            AdRedirectionFactory::class.java
        redirectionMap["index:index"] =
            MainRedirectionFactory::class.java
        redirectionMap["ads:index"] =
            AdsListingRedirectionFactory::class.java
        redirectionMap["ads:user"] =
            UserAdsListingRedirectionFactory::class.java
        redirectionMap["adding:edit"] =
            EditAdRedirectionFactory::class.java
        redirectionMap["adding:index"] =
            PostAdRedirectionFactory::class.java
        redirectionMap["ad:contact"] =
            AdContactRedirectionFactory::class.java
        redirectionMap["ad:abuse"] =
            AdAbuseRedirectionFactory::class.java
        redirectionMap["myaccount:confirm"] =
            AdConfirmRedirectionFactory::class.java
        redirectionMap["myaccount:activate"] =
            AdActivateRedirectionFactory::class.java
        redirectionMap["myaccount:remove"] =
            AdRemoveRedirectionFactory::class.java
        redirectionMap["myaccount:refresh"] =
            AdRefreshRedirectionFactory::class.java
        // Both "ad:extend" and "myaccount:refresh" resolve to AdRefreshRedirectionFactory.
        redirectionMap["ad:extend"] =
            AdRefreshRedirectionFactory::class.java
        redirectionMap["bundles:promote"] =
            BundlePromoteRedirectionFactory::class.java
        redirectionMap["adding:extend"] =
            AdExtendRedirectionFactory::class.java
        redirectionMap["myaccount:answer"] =
            AdAnswerRedirectionFactory::class.java
        redirectionMap["myaccount:answers"] =
            MyAnswersRedirectionFactory::class.java
        redirectionMap["adding:confirm"] =
            AdConfirmRedirectionFactory::class.java
        redirectionMap["myaccount:activateremovedad"] =
            AdReactivateRedirectionFactory::class.java
        redirectionMap["myaccount:deactivate"] =
            DeactivateAdRedirectionFactory::class.java
        redirectionMap["observed:index"] =
            MyObservedRedirectionFactory::class.java
        redirectionMap["observed:searches"] =
            MyObservedSearchesRedirectionFactory::class.java
        redirectionMap["account:password"] =
            NewPaswordRedirectionFactory::class.java
        redirectionMap["account:sendmail"] =
            ActivateMailRedirectionFactory::class.java
        redirectionMap["account:menu"] =
            MyAccountRedirectionFactory::class.java
        // Uses the same factory as "account:menu", so both keys produce redirections from
        // MyAccountRedirectionFactory.
        redirectionMap["myaccount:index"] =
            MyAccountRedirectionFactory::class.java
        redirectionMap["account:register"] =
            RegisterRedirectionFactory::class.java
        redirectionMap["account:confirm"] =
            ConfirmRegistrationRedirectionFactory::class.java
        redirectionMap["account:confirm_password"] =
            ChangePasswordRedirectionFactory::class.java
        redirectionMap["account:changeemail"] =
            ChangeEmailRedirectionFactory::class.java
        redirectionMap["myaccount:deliverylist"] =
            DeliveryListRedirectionFactory::class.java
        redirectionMap["myaccount:newdelivery"] =
            NewDeliveryCreatorRedirectionFactory::class.java
        redirectionMap["account:deleteconfirm"] =
            RemoveAccountRedirectionFactory::class.java
        redirectionMap["myaccount:statistics"] =
            AdStatisticsRedirectionFactory::class.java
        redirectionMap["myaccount:wallet"] =
            WalletRedirectionFactory::class.java
        redirectionMap["safedeal:transaction"] =
            SafedealTransactionRedirectionFactory::class.java
        redirectionMap["myaccount:settings"] =
            SettingsRedirectionFactory::class.java
    }
}

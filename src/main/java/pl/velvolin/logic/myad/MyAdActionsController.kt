/*
 * Turns the buttons on a user's own ad into backend calls, tracking events, dialogs and screen
 * launches, and then tells a RefreshListener when each action has finished. Every button press
 * first runs a verification check through the loader connection. A press that passes the check
 * stores the ad details and dispatches on the action type. Some actions finish right away. Others
 * finish later, through dialog listeners, loader callbacks or onActivityResult. Those later paths
 * read the list type from the stored adDetails, so that field has to stay set, and survive
 * saveState/restoreState, until the result comes back.
 */
package pl.velvolin.logic.myad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syletia.olx.jobs.JobsAdFragment
import com.syletia.olx.monetization.presentation.activate.ActivateActivity
import com.syletia.olx.monetization.presentation.extend.ExtendAdActivity
import com.syletia.olx.monetization.presentation.payment.PromoteAdActivity
import com.syletia.olx.monetization.presentation.pricings.PayActivity
import com.sirmamobile.prodavalnik.R
import app.intents.IntentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.android.util.ToastUtils
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdModel
import pl.norravia.data.myads.model.MyAdStatus
import pl.velvolin.app.ad.fragment.AdFragment
import pl.velvolin.app.statistics.activity.StatisticsActivity
import pl.velvolin.application.ExpiringCache
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.extensions.categoryId
import pl.velvolin.fragments.dialogs.deactivatead.DeactivateAdDialogFragment
import pl.velvolin.fragments.dialogs.progress.RemoveAdDialogFragment
import pl.velvolin.fragments.dialogs.simple.SimpleDialogFragment
import pl.velvolin.fragments.dialogs.simple.bus.SimpleBusDialogFragment
import pl.velvolin.fragments.dialogs.verification.VerifyAccountPhoneDialogFragment
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.myads.RefreshListener
import pl.velvolin.helpers.ApiUriHelper
import pl.velvolin.routing.Routing
import pl.velvolin.tracker2.ad.AdPageArchiveActivation
import pl.velvolin.tracker2.ad.AdRefresh
import pl.velvolin.tracker2.ad.MyAdsArchiveActivation
import pl.velvolin.tracker2.event.myads.AdPageEditing
import pl.velvolin.tracker2.event.myads.AdPageExtend
import pl.velvolin.tracker2.event.myads.MyAdsEditing
import pl.velvolin.tracker2.event.myads.MyAdsExtend
import pl.velvolin.tracker2.event.myads.MyAdsPaidRefresh
import pl.velvolin.tracker2.event.myads.MyAdsPromoting
import pl.velvolin.tracker2.event.posting.PostingFormClickEvent
import pl.velvolin.tracker2.event.statistics.AdStatisticsEvent

/**
 * This controller is responsible to bridge user actions and backend.
 * It is responsible for taking user actions (i.e. clicking buttons and so on),
 * and altering backend data (i.e. changing ad status, creating billings and so on)
 *
 *
 * While handling these actions, it prompts the user for confirmations in form of dialogs,
 * and updates UI by updating data assigned to this view representation
 */
class MyAdActionsController(
    private val context: Context,
    private val mFragment: Fragment,
    managerProvider: TabStateProvider,
    private val deliveryHandler: AdNavigator?,
    private val myAdActionsInterface: RefreshListener
) : KoinComponent {

    /**
     * The ad of the most recent action that passed verification, set in onActionPressed before
     * dispatch. Later callbacks use its listType and adId, which are null or skipped while no
     * action has run.
     */
    private var adDetails: AdControllerDetails? = null

    /**
     * A shared key-value store with a timeout, used to record which button started a monetization
     * or editing flow. Each flow writes the same key, "touch_point_button", so the last flow
     * started overwrites the earlier value.
     */
    private val expiringCache: ExpiringCache by inject()

    /**
     * Receives results from the loader connection and turns them into toasts and listener
     * notifications. It must be declared before loaderConnection, because property initializers
     * run in order and loaderConnection receives this object in its constructor.
     */
    private val callbacks: AdActionsCallback = object : AdActionsCallback {
        override fun onAdActionRequired(action: String) {
            ToastUtils.makeShortToastText(context, action)
        }

        override fun onAdActionCompleted() {
            ToastUtils.makeShortToast(context, R.string.ad_details_ad_refreshed_error_occured)
        }

        // Ends the progress state that checkVerificationStatus started, then shows the server
        // message, or the default error text when the message is null.
        override fun onAdStatusVerificationFail(message: String?) {
            myAdActionsInterface.onRefreshFinished()
            ToastUtils.makeShortToastText(
                context, message
                    ?: context.getString(R.string.error_default)
            )
        }

        override fun onAdRefreshed() {
            ToastUtils.makeShortToast(context, R.string.ad_details_ad_refreshed)
            // Reports a free refresh against the list type of the ad stored by onActionPressed; if
            // no ad is stored, the list type sent is null.
            myAdActionsInterface.onActionFinished(ActionType.REFRESH_FOR_FREE, adDetails?.listType)
        }
    }

    private val loaderConnection: AdActionsConnection = AdActionsLoaderConnection(
        context,
        managerProvider.tabState,
        callbacks
    )

    /**
     * Computed on every access, so the tracking labels follow the fragment type: AdFragment or
     * JobsAdFragment counts as the ad page, and anything else counts as the my-ads list.
     */
    private val isAdPage: Boolean
        get() = mFragment is AdFragment || mFragment is JobsAdFragment

    fun saveState(outState: Bundle) {
        // AdControllerDetails must be Parcelable for this to compile. Saving it lets
        // onActivityResult still read listType after the host is recreated.
        outState.putParcelable("myadcontroller_addata", adDetails)
    }

    /**
     * A null bundle means a fresh start, so the current adDetails is left unchanged.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            adDetails = savedInstanceState.getParcelable("myadcontroller_addata")
        }
    }

    fun onActionPressed(
        adDetails: AdControllerDetails,
        buttonDefinition: MyAdModel.ActionDefinition
    ) {
        // Every action waits for the asynchronous verification answer. When it is true, the user
        // must verify the account first, so no action runs and adDetails is not updated.
        checkVerificationStatus(adDetails.adId) { status ->
            if (status) {
                showAccountVerificationDialog()
            } else {
                // The details are stored before dispatch because the dialog listeners, refreshAd
                // and onActivityResult read them later.
                setAdDetails(adDetails)
                when (buttonDefinition.type) {
                    ActionType.REFRESH -> openPayment(adDetails.adId)
                    ActionType.ACTIVATE -> activate(adDetails)
                    ActionType.EDIT -> {
                        val catId = adDetails.ad?.categoryId
                        edit(adDetails.adId, buttonDefinition.metadata, catId)
                    }
                    ActionType.DEACTIVATE -> startDeactivateAdActivity(
                        mFragment,
                        adDetails.adId
                    )
                    ActionType.REMOVE -> showConfirmDeleteAdDialog(mFragment)
                    ActionType.GO_TO_STATS -> {
                        StatisticsActivity.start(context, adDetails.adId)
                        AdStatisticsEvent(adDetails.adId.toString()).track(context)
                    }
                    ActionType.EDIT_DELIVERY -> context.startActivity(
                        IntentFactory.createEditDeliveryIntent(
                            context, adDetails.adId.toString(),
                            deliveryUrl = adDetails.deliveryUrl
                        )
                    )
                    ActionType.ADD_DELIVERY -> deliveryHandler?.openAdDetails(
                        context,
                        adDetails.adId.toString()
                    )
                    ActionType.REEDIT -> openAdUri(adDetails.adId, buttonDefinition.metadata)
                    ActionType.REFRESH_FOR_FREE -> refreshAd(adDetails)
                    ActionType.EXTEND -> extend(adDetails.adId)
                    ActionType.PROMOTE -> promote(adDetails.adId)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Each request code maps to one finished action. The post-ad result counts whatever its result
     * code is. Deactivation counts only on RESULT_OK with data whose "make_refresh" extra is true.
     * The removal code counts only on RESULT_OK. Any other combination is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_POST_AD) {
            myAdActionsInterface.onActionFinished(ActionType.EDIT, adDetails?.listType)
        } else if (requestCode == RC_DEACTIVATE_ACTIVATE_AD && resultCode == Activity.RESULT_OK && data != null) {
            val makeRefresh = data.getBooleanExtra("make_refresh", false)
            if (makeRefresh) {
                myAdActionsInterface.onActionFinished(ActionType.DEACTIVATE, adDetails?.listType)
            }
        } else if (requestCode == RC_MORE_STUFF_DIALOGS && resultCode == Activity.RESULT_OK) {
            myAdActionsInterface.onActionFinished(ActionType.REMOVE, adDetails?.listType)
        }
    }

    private fun checkVerificationStatus(adId: Int, onVerificationEnd: (Boolean) -> Unit) {
        // The listener starts its progress state here, and the callback ends it before the
        // caller's code runs, so the two calls come in pairs whatever the answer is.
        myAdActionsInterface.onRefreshStarted()
        loaderConnection.checkVerificationStatus(adId) { needVerification ->
            myAdActionsInterface.onRefreshFinished()
            onVerificationEnd(needVerification)
        }
    }

    /**
     * activates the ad
     *
     * @param details - ad to activate
     */
    private fun activate(details: AdControllerDetails) {
        // The label starts as a plain activation. Archived states (OUTDATED, REMOVED_BY_USER,
        // DISABLED) switch it to an archive label. For example, a DISABLED ad on the my-ads list
        // is tracked as "my_ads_archive_activation".
        var touchPointButton = if (isAdPage) "ad_page_activate" else "my_ads_activate"
        val status = details.status
        if (MyAdStatus.OUTDATED == status || MyAdStatus.REMOVED_BY_USER == status || MyAdStatus.DISABLED == status) {
            touchPointButton =
                if (isAdPage) "ad_page_archive_activation" else "my_ads_archive_activation"
        }
        val adId = details.adId
        // The event class depends only on the screen, not on the status. Both branches send the
        // label chosen above.
        if (isAdPage) {
            AdPageArchiveActivation(adId.toString()).withTouchPointButton(touchPointButton)
                .track(context)
        } else {
            MyAdsArchiveActivation(adId.toString()).withTouchPointButton(touchPointButton)
                .track(context)
        }
        ActivateActivity.start(context, adId)
    }

    /**
     * activates the ad
     *
     * @param ad - activated add
     */
    fun activate(ad: Ad) {
        // Same label rules as the overload that takes AdControllerDetails, but checked against the
        // API's AdStatus values.
        var touchPointButton = if (isAdPage) "ad_page_activate" else "my_ads_activate"
        val status = ad.status
        if (AdStatus.OUTDATED == status || AdStatus.REMOVED_BY_USER == status || AdStatus.DISABLED == status) {
            touchPointButton =
                if (isAdPage) "ad_page_archive_activation" else "my_ads_archive_activation"
        }
        if (isAdPage) {
            AdPageArchiveActivation(ad).withTouchPointButton(touchPointButton).track(context)
        } else {
            MyAdsArchiveActivation(ad).withTouchPointButton(touchPointButton).track(context)
        }
        // ad.id is converted with toInt, which keeps only the low 32 bits when the value is
        // outside the Int range.
        ActivateActivity.start(context, ad.id.toInt())
    }

    /**
     * refresh the ad
     *
     * @param id - ad to refresh
     */
    private fun openPayment(id: Int) {
        // Paid refresh: the event is tracked with the screen-specific label, the cache key is
        // written, and the payment screen opens for the single "pushup" product on this ad.
        var touchPointButton = if (isAdPage) "refresh_button_ad_page" else "refresh_button_my_olx"
        MyAdsPaidRefresh().withTouchPointButton(touchPointButton).withAdId(id.toString())
            .track(context)
        val cacheKey = "touch_point_button"
        val value = "promoting_button"
        val cacheTimeout = 3600
        // The cache gets "promoting_button" with a timeout of 3600, the same value that promote
        // writes.
        expiringCache.putCached(cacheKey, value, cacheTimeout)
        PayActivity.start(context, listOf("pushup"), id)
    }

    /**
     * extend the ad
     *
     * @param id - ad to extend
     */
    fun extend(id: Int) {
        // Extension is tracked without an ad id, unlike the paid refresh and promote events.
        if (isAdPage) {
            AdPageExtend().withTouchPointButton("ad_page_extend").track(context)
        } else {
            MyAdsExtend().withTouchPointButton("my_ads_extend").track(context)
        }

        expiringCache.putCached(
            "touch_point_button",
            "extend_button", 3600
        )
        ExtendAdActivity.start(context, id)
    }

    /**
     * promote the ad
     *
     * @param id - ad id to promote
     */
    fun promote(id: Int) {
        val touchPointButton = if (isAdPage) "promoting_button_ad_page" else "promoting_button_my_ads"
        // The label depends on the screen, for example "promoting_button_my_ads" on the list. The
        // ad id is attached as a string.
        MyAdsPromoting().withTouchPointButton(touchPointButton).withAdId(id.toString()).track(context)
        val cacheKey = "touch_point_button"
        val value = "promoting_button"
        val cacheTimeout = 3600
        expiringCache.putCached(cacheKey, value, cacheTimeout)

        PromoteAdActivity.start(context, id)
    }

    /**
     * open the ad specified by url
     *
     * @param url - url to listing
     */
    private fun openAdUri(adId: Int, url: String?) {
        // Without a URL in the button metadata, re-editing does nothing. When a URL is present,
        // the JSON flag is added before the posting screen opens.
        if (url != null) {
            Routing.openPostAdWithId(context, adId, ApiUriHelper.appendJsonFlagToUrl(url))
        }
    }

    /**
     * reload ad details up to date
     */
    fun reloadAdDetails() {
        // Does nothing until an ad has been stored. Otherwise it restarts the loader for the
        // stored ad id.
        adDetails?.adId?.let { loaderConnection.startLoader(it) }
    }

    /**
     * refresh the ad
     *
     * @param details - ad to refresh
     */
    private fun refreshAd(details: AdControllerDetails) {
        val ad = details.ad
        // The full Ad gives a richer event when it is present. Otherwise only the id string is
        // sent.
        val refreshEvent = if (ad != null) AdRefresh(ad) else AdRefresh(details.adId.toString())
        refreshEvent.track(context)
        expiringCache.putCached(
            "touch_point_button",
            "refresh_button", 3600
        )
        // This reloads the ad stored by onActionPressed, which is the same ad as details, because
        // setAdDetails ran just before dispatch.
        reloadAdDetails()
    }

    /**
     * deactivate the ad
     *
     * @param id - listing to deactivate
     */
    private fun startDeactivateAdActivity(fragment: Fragment, id: Int) {
        // A detached fragment has no usable child FragmentManager, so nothing is shown.
        if (!fragment.isAdded) {
            return
        }
        val ft = fragment.childFragmentManager
        // Showing a dialog after the state has been saved would make the FragmentManager throw
        // IllegalStateException, so the action is dropped instead.
        if (ft.isStateSaved) {
            return
        }
        val newFragment = DeactivateAdDialogFragment.newInstance(id.toString())
        // Dismissing the dialog counts as a successful deactivation. Cancelling it shows the
        // connection-error toast.
        newFragment.setDismissAction { onDeactivateAdSuccessEvent() }
        newFragment.setCancelAction { onProgressFailedEvent() }
        newFragment.show(ft, "tag")
    }

    /**
     * edit the ad
     *
     * @param id - ad to edit
     */
    private fun edit(id: Int, url: String?, categoryId: String?) {
        // All three tracking calls and the cache write happen even when no edit URL is present, in
        // which case the editor does not open.
        PostingFormClickEvent(true, id.toString(), categoryId).track(context)
        if (isAdPage) {
            AdPageEditing(id.toString()).withTouchPointButton("ad_page_editing").track(context)
        } else {
            MyAdsEditing(id.toString()).withTouchPointButton("my_ads_editing").track(context)
        }
        expiringCache.putCached("touch_point_button", "editing_button", 3600)
        if (url != null) {
            // The metadata URL is converted to its JSON form before the posting form opens for
            // this fragment.
            val jsonUrl = ApiUriHelper.buildJsonUrl(url)
            openEditAd(mFragment, id, jsonUrl)
        }
    }

    private fun openEditAd(fragment: Fragment, id: Int, url: String) {
        Routing.openPostAdForFragment(fragment, id, url)
    }

    /**
     * shows confirm dialog with possibility to prompt again for account verification
     */
    private fun showAccountVerificationDialog() {
        // Same guards as the other dialogs: the fragment must be attached and its state not yet
        // saved.
        if (!mFragment.isAdded) {
            return
        }
        val fm = mFragment.childFragmentManager
        if (fm.isStateSaved) {
            return
        }
        // Shown with the argument false and tag "account_verification". This dialog has no result
        // handling.
        val dialog = VerifyAccountPhoneDialogFragment.newInstance(false)
        dialog.show(fm, "account_verification")
    }

    /**
     * shows confirm dialog which ask user about delete ad
     */
    private fun showConfirmDeleteAdDialog(fragment: Fragment) {
        if (!fragment.isAdded) {
            return
        }
        val fm = fragment.childFragmentManager
        if (fm.isStateSaved) {
            return
        }
        val builder: SimpleDialogFragment.Builder =
            SimpleBusDialogFragment.Builder()
        builder.setTitle(R.string.ad_details_remove_ad_dialog)
        builder.setMessage(R.string.ad_details_do_you_really_want_to_permanently_remove_this_ad)
        builder.setPositiveText(R.string.ad_details_remove)
        builder.setNegativeText(R.string.cancel)
        builder.setCancelable(true)
        // The request code comes back as the id in the button listeners, and onPositiveActionEvent
        // matches it against DIALOG_CONFIRM_DELETE.
        builder.setRequestCode(DIALOG_CONFIRM_DELETE)
        val dialog = builder.build()
        // Listeners can be attached only to the bus variant. Any other built type shows the dialog
        // without handling its buttons.
        if (dialog is SimpleBusDialogFragment) {
            val popupDialog = dialog as SimpleBusDialogFragment
            popupDialog.setNegativeListener { id -> onNegativeActionEvent(id) }
            popupDialog.setPositiveListener { id -> onPositiveActionEvent(id) }
        }
        dialog.show(fm, "confirmDeleteDialog")
    }

    /**
     * Public so hosts can set the target ad for reloadAdDetails or onActivityResult without going
     * through onActionPressed.
     */
    fun setAdDetails(adDetails: AdControllerDetails) {
        this.adDetails = adDetails
    }

    private fun onNegativeActionEvent(id: Int) {
        // Only the promote-check dialog reports anything on its negative button. Cancelling the
        // delete dialog does nothing.
        when (id) {
            DIALOG_CHECK_PROMOTE -> {
                myAdActionsInterface.onActionFinished(ActionType.PROMOTE, adDetails?.listType)
                return
            }
            else -> {
                return
            }
        }
    }

    private fun onPositiveActionEvent(id: Int) {
        when (id) {
            DIALOG_CONFIRM_DELETE -> {
                // Removal needs the stored ad id. With no stored ad, confirming does nothing.
                val data = adDetails
                if (data == null) {
                    return
                }
                // A progress dialog that carries out the removal. Its callbacks report success as
                // a finished REMOVE and failure as the connection-error toast.
                val fragment: RemoveAdDialogFragment = RemoveAdDialogFragment.newInstance(
                    R.string.ad_details_remove_ad_dialog,
                    R.string.ad_details_remove_removing_ad,
                    R.string.ad_details_remove_error_occured,
                    data.adId, ""
                )
                fragment.setOnSuccessAction { onRemoveAdSuccessEvent() }
                fragment.setOnFailureAction { onProgressFailedEvent() }
                // The parent's manager is preferred, so the dialog is not owned by the fragment
                // that is showing the list item. The fragment's own manager is the fallback.
                // Nothing is shown if neither exists or the state is saved.
                val fm = mFragment.parentFragment?.fragmentManager ?: mFragment.fragmentManager
                if (fm != null && !fm.isStateSaved) {
                    fragment.show(fm, "delete_dialog")
                }
                return
            }
            else -> {
                return
            }
        }
    }

    private fun onRemoveAdSuccessEvent() {
        ToastUtils.makeShortToast(context, R.string.ad_details_removed)
        // Notifies the listener with the stored list type so the matching list can reload.
        myAdActionsInterface.onActionFinished(ActionType.REMOVE, adDetails?.listType)
    }

    private fun onDeactivateAdSuccessEvent() {
        myAdActionsInterface.onActionFinished(ActionType.DEACTIVATE, adDetails?.listType)
    }

    /**
     * Used for both deactivation cancel and removal failure, so both show the same toast.
     */
    private fun onProgressFailedEvent() {
        ToastUtils.makeShortToast(context, R.string.connection_error)
    }

    companion object {
        /**
         * The request codes must stay distinct, because onActivityResult tells the results apart
         * by these values alone.
         */
        private const val REQUEST_CODE_POST_AD = 993
        private const val RC_DEACTIVATE_ACTIVATE_AD = 55789
        private const val RC_MORE_STUFF_DIALOGS = 733
        /**
         * Dialog ids that come back in the button listeners. DIALOG_CHECK_PROMOTE is handled only
         * in onNegativeActionEvent.
         */
        private const val DIALOG_CHECK_PROMOTE = 123
        private const val DIALOG_CONFIRM_DELETE = 15
    }

}

/*
 * Handles the phone contact actions for one ad. The caller sets ad, adPosition, rating and
 * contactPhones before invoking actions. showContactDialog tracks the first step and adds a
 * ContactDialogFragment. onCallClick and onSmsClick hand off to CallDialogFragment, passing a
 * lambda that builds the second-step tracker.
 */
package pl.velvolin.viewcontroller

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.norravia.common.util.CrashLogger
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.openapi.Ad
import pl.velvolin.fragments.advert.CallDialogFragment
import pl.velvolin.fragments.advert.contact.ContactDialogFragment
import pl.velvolin.tracker2.action.ActionTracker

class PhoneButtonsViewController @JvmOverloads constructor(
    private val context: Context,
    private val childFragmentManager: FragmentManager,
    private val replyPhoneClickEventName: String = "reply_phone_1step",
    private val replyPhoneCallClickEventName: String = "reply_phone_2step_call",
    private val replyPhoneSmsClickEventName: String = "reply_phone_2step_sms"
) {
    /**
     * Resolved lazily through Koin on first use.
     */
    private val logger: CrashLogger by KoinJavaComponent.inject(CrashLogger::class.java)

    var ad: Ad? = null
    var adPosition: Int = 0
    /**
     * A null rating is tracked as false.
     */
    var rating: Boolean? = null
    var contactPhones: List<String> = emptyList()

    /**
     * The message contains "null" when ad is unset.
     */
    fun reportNoContactPhones() {
        logger.recordException(IllegalStateException("No contact phones for adId = " + ad?.id))
    }

    fun onCallClick(phoneNumber: String) {
        // The lambda returns a tracker carrying the call event name and the ad it receives.
        CallDialogFragment.callPhone(context, ad, phoneNumber, adPosition, rating) { ad ->
            ActionTracker(
                replyPhoneCallClickEventName
            )
                .also { it.withAd(ad) }
        }
    }

    fun showContactDialog() {
        ActionTracker(
            replyPhoneClickEventName
        )
            .withAd(ad)
            .withAdPosition(adPosition)
            .withRating(rating == true)
            .track(context)
        childFragmentManager.run {
            // The click is tracked even when the dialog is skipped here, because committing after
            // state is saved would throw.
            if (isDestroyed || isStateSaved) return

            beginTransaction().apply {
                add(
                    ContactDialogFragment.newInstance(contactPhones),
                    "ContactDialogFragment"
                )
                commit()
            }
        }
    }

    fun onSmsClick(phoneNumber: String) {
        CallDialogFragment.sendSms(context, ad, phoneNumber, adPosition, rating) { ad ->
            ActionTracker(
                replyPhoneSmsClickEventName
            )
                .also { it.withAd(ad) }
        }
    }
}

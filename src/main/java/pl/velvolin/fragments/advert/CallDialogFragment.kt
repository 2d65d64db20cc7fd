/*
 * Shows a two-item list, titled with the number's shown part, for calling or texting the seller's
 * number. The dialog reads everything from its arguments, which newInstance fills, and hands the
 * chosen item to callPhone or sendSms with a factory for the matching tracked event. Those two
 * companion functions first track the event with the ad, its position and the rating flag. They
 * then start the dialer or SMS intent, and ignore the case where no app handles it.
 */
package pl.velvolin.fragments.advert

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.BaseTracker
import pl.velvolin.tracker2.action.ActionTracker

/**
 * Lets the user call the seller's number or send it an SMS. Each choice is tracked with the ad.
 */
class CallDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing number becomes an empty string, so the intent gets the bare "tel:" or "smsto:"
        // URI.
        val phoneNumber = args.getString(KEY_PHONE_NUMBER).orEmpty()
        val ad: Ad? = args.getParcelable(KEY_AD)
        // Missing position or rating arguments read as 0 and false.
        val adPosition = args.getInt(KEY_AD_POSITION)
        val rating = args.getBoolean(KEY_RATING)
        val options = arrayOf(getString(R.string.call_dialog_call), getString(R.string.call_dialog_sms))
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_PHONE_PART))
            .setItems(options) { _, which ->
                if (which == 0) {
                    // Item 0 is the call option; any other index sends an SMS. requireContext is
                    // called at tap time, so the fragment must still be attached when the user
                    // taps.
                    callPhone(requireContext(), ad, phoneNumber, adPosition, rating) { ActionTracker("reply_phone_2step_call").withAd(it) }
                } else {
                    sendSms(requireContext(), ad, phoneNumber, adPosition, rating) { ActionTracker("reply_phone_2step_sms").withAd(it) }
                }
            }
            .create()
    }

    companion object {
        private const val KEY_PHONE_NUMBER = "phone_number"
        private const val KEY_PHONE_PART = "phone_part"
        private const val KEY_AD = "ad"
        private const val KEY_AD_POSITION = "ad_position"
        private const val KEY_RATING = "rating"

        @JvmStatic
        fun newInstance(phoneNumber: String, phonePart: String, ad: Ad?, adPosition: Int, hasRating: Boolean) =
            CallDialogFragment().apply {
                arguments = bundleOf(
                    KEY_PHONE_NUMBER to phoneNumber,
                    KEY_PHONE_PART to phonePart,
                    KEY_AD to ad,
                    KEY_AD_POSITION to adPosition,
                    KEY_RATING to hasRating
                )
            }

        /** Opens the dialer with the number, after tracking the event the factory builds for the ad. */
        fun callPhone(context: Context, ad: Ad?, phoneNumber: String, adPosition: Int, rating: Boolean?, tracker: (Ad?) -> BaseTracker) {
            track(context, ad, adPosition, rating, tracker)
            // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
            // permission is needed.
            start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }

        /** Opens the SMS app addressed to the number, after tracking the event. */
        fun sendSms(context: Context, ad: Ad?, phoneNumber: String, adPosition: Int, rating: Boolean?, tracker: (Ad?) -> BaseTracker) {
            track(context, ad, adPosition, rating, tracker)
            start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber")))
        }

        private fun track(context: Context, ad: Ad?, adPosition: Int, rating: Boolean?, tracker: (Ad?) -> BaseTracker) {
            // A null rating is tracked as false.
            tracker(ad).withAdPosition(adPosition).withRating(rating == true).track(context)
        }

        private fun start(context: Context, intent: Intent) {
            // Tracking has already run by this point, so the event is recorded even when the
            // intent below finds no app.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No dialer or SMS app on the device: nothing to open.
            }
        }
    }
}

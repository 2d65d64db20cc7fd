/*
 * Shows the three steps of the app rating flow, each as a dialog on the activity's fragment
 * manager followed by a tracking event. The first and last steps are non-cancelable yes/no dialogs
 * built by SimpleDialogFragment.Builder with distinct request codes; the feedback step uses
 * RateAppFeedbackDialogFragment.
 */
package pl.velvolin.fragments.dialogs

import androidx.appcompat.app.AppCompatActivity
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.dialogs.simple.SimpleDialogFragment
import pl.velvolin.helpers.PreferencesProvider
import pl.velvolin.tracker2.event.rating.RatingPopup1Step
import pl.velvolin.tracker2.event.rating.RatingPopupCommentForm
import pl.velvolin.tracker2.event.rating.RatingPopupThanks

object RateDialogs {

    fun showLoveDialog(activity: AppCompatActivity) {
        val builder = SimpleDialogFragment.Builder()
        builder.setNegativeButton(R.string.no)
        builder.setPositiveButton(R.string.yes)
        builder.setRequestCode(3534)
        builder.setTitle(R.string.do_you_love_olx)
        builder.setCancelable(false)
        val dialog = builder.build()
        // The rate_screen_was_shown preference is set before the dialog is shown, so it is
        // recorded each time this step starts.
        PreferencesProvider.PreferencesHelper
            .putBoolean(
                activity,
                "rate_screen_was_shown",
                true,
            )
        // The tag names this instance in the fragment manager; the feedback and thanks dialogs use
        // their own tags.
        dialog.show(activity.supportFragmentManager, "do_you_love_olx_dialog")
        RatingPopup1Step().track(activity)
    }

    fun showFeedbackDialog(activity: AppCompatActivity) {
        RateAppFeedbackDialogFragment.newInstance()
            .show(activity.supportFragmentManager, "feedback_dialog")
        RatingPopupCommentForm().track(activity)
    }

    fun showThanksDialog(activity: AppCompatActivity) {
        val builder = SimpleDialogFragment.Builder()
        builder.setNegativeButton(R.string.no)
        builder.setPositiveButton(R.string.yes)
        builder.setRequestCode(3535)
        builder.setTitle(R.string.thanks_for_the_love)
        builder.setMessage(R.string.thanks_dialog_description)
        builder.setCancelable(false)
        val dialog = builder.build()
        dialog.show(activity.supportFragmentManager, "thanks_dialog")
        RatingPopupThanks().track(activity)
    }
}

/*
 * Shows a screen saying a password reset is required for the username passed in through start. It
 * offers a help link and a button that passes that username on to the forgotten-password flow.
 * start stores the username as an intent extra, and onCreate reads it back and wires both click
 * listeners. If the extra is missing, onCreate finishes the activity. The page view is tracked
 * once per visit, and a button click logs an event before the next activity starts.
 */
package pl.velvolin.profile.login.asf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.norravia.common.ui.CollapsingToolbarActivity
import com.norravia.common.util.Tracker
import com.norravia.ui.common.ResizeScrollingViewBehavior
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.resources.ViewIds
import pl.velvolin.routing.Routing
import pl.velvolin.settings.profile.cognito.remind.activity.ForgottenPasswordUsernameActivity

class ResetPasswordInfoActivity : CollapsingToolbarActivity() {

    private val tracker by inject<Tracker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reset_password_info)

        setTitle(R.string.change_password)

        // A restored instance skips this, so recreating the screen after a rotation does not count
        // the page a second time.
        if (savedInstanceState == null) {
            tracker.trackPage("password_reset_required")
        }

        // This key is the same one start writes. The nullable cast turns a missing extra into
        // null, which leads to the finish() call below.
        val username = intent.extras?.get(USERNAME_TO_RESET) as String?
        if (username != null) {
            findViewById<TextView>(ViewIds.moreInfo).setOnClickListener {
                tracker.trackEventWithLocation("password_reset_required_more_info")
                val findHelpUrl = getString(R.string.reset_password_info_help_link)
                Routing.openUrl(this, findHelpUrl, getString(R.string.change_password))
            }

            // The listener keeps the username and the activity, so the click can log and navigate
            // without reading the intent again.
            findViewById<Button>(ViewIds.changePasswordButton).setOnClickListener(ResetPasswordClickListener(username, this))

            if (username == null) finish()
        } else finish()

        (contentContainer.layoutParams as CoordinatorLayout.LayoutParams).behavior = ResizeScrollingViewBehavior(this)
    }

    private fun logResetRequest(username: String) {
        val key = if (PhoneNumberUtils.isGlobalPhoneNumber(username)) "forgot_pw_p" else "forgot_pw_e"
        tracker.trackEventWithLocation("password_reset_required_change_password", mapOf(key to Base64.encodeToString(username.toByteArray(), Base64.DEFAULT)))
    }

    /**
     * onClick logs the reset request before it starts ForgottenPasswordUsernameActivity with the
     * same username.
     */
    private class ResetPasswordClickListener internal constructor(private val username: String, private val activity: ResetPasswordInfoActivity) : View.OnClickListener {

        override fun onClick(view: View) {
            activity.logResetRequest(username)
            ForgottenPasswordUsernameActivity.startWithUsername(activity, username)
        }
    }

    companion object {

        private const val USERNAME_TO_RESET = "username_to_reset"

        /**
         * This is the only place the USERNAME_TO_RESET extra is set, so callers should open this
         * screen through start.
         */
        fun start(context: Context, username: String) {
            val intent = Intent(context, ResetPasswordInfoActivity::class.java)
            intent.putExtra(USERNAME_TO_RESET, username)
            context.startActivity(intent)
        }
    }
}

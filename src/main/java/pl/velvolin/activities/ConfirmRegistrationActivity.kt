/*
 * Opens a back-navigable screen that passes the link it was started with to
 * RegistrationConfirmedFragment. start stores the link under URL_EXTRA and createFragment reads it
 * back under the same key.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syletia.laquesis.data.R
import pl.norravia.base.activity.BaseBackActivity
import pl.velvolin.fragments.myaccount.RegistrationConfirmedFragment

/**
 * Landing screen of the registration link from the e-mail: shows whether the account is confirmed.
 */
class ConfirmRegistrationActivity : BaseBackActivity() {
    override fun getTitleResId(): Int {
        return R.string.app_name
    }

    override fun createFragment(): Fragment {
        // requireNotNull throws IllegalArgumentException if the url extra is absent, so the
        // fragment never receives a null link.
        val url = requireNotNull(intent.getStringExtra(URL_EXTRA))
        return RegistrationConfirmedFragment.newInstance(url)
    }

    companion object {
        private const val URL_EXTRA = "url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, ConfirmRegistrationActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing copy of this
            // screen in the task instead of stacking a new one on them.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(URL_EXTRA, url)
            context.startActivity(intent)
        }
    }
}

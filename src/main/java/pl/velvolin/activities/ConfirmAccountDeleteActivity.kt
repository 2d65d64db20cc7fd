/*
 * Opens a screen showing the account-deletion confirmation fragment for a URL passed in the
 * intent, titled with the app name.
 */
package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.syletia.laquesis.data.R
import pl.velvolin.fragments.myaccount.ConfirmAccountDeleteFragment

class ConfirmAccountDeleteActivity : BaseBackActivity() {

    private val url: String
        get() = requireNotNull(intent.getStringExtra(URL_EXTRA))

    override val fragment: Fragment
        get() = ConfirmAccountDeleteFragment.create(url)

    override val titleResId: Int
        get() = R.string.app_name

    companion object {

        private const val URL_EXTRA = "url"

        fun start(context: Context, url: String) {
            with(Intent(context, ConfirmAccountDeleteActivity::class.java)) {
                // If an instance already sits in the task, the activities above it are cleared.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(URL_EXTRA, url)
                context.startActivity(this)
            }
        }
    }
}

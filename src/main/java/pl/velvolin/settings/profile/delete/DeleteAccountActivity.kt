/*
 * Hosts the account-deletion screen inside a back-navigating activity, supplying its fragment and
 * its title.
 */
package pl.velvolin.settings.profile.delete

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.activity.BaseBackActivity

class DeleteAccountActivity : BaseBackActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, DeleteAccountActivity::class.java))
        }
    }

    /**
     * Called by BaseBackActivity to get the screen's content; each call builds a new
     * DeleteAccountFragment.
     */
    override fun createFragment(): Fragment {
        return DeleteAccountFragment.create()
    }


    override fun getTitleResId(): Int {
        return R.string.settings_delete_account
    }
}

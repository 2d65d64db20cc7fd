/*
 * Shows a business user's listings in one fragment added over the content root. start puts the
 * user into the intent under "key_user", and onCreate reads it back only on a fresh launch. A
 * feature flag picks ShopFragment, keyed by user id, or BusinessUserAdsFragment, given the whole
 * profile. A missing extra logs a warning and finishes. After a restore the fragment manager
 * re-creates the added fragment, so onCreate adds nothing again.
 */
package pl.velvolin.app.userads.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.syletia.laquesis.main.Laquesis
import com.syletia.olx.shops.ShopFragment
import pl.norravia.interfaces.UserDataProvider
import pl.velvolin.app.userads.fragment.BusinessUserAdsFragment
import pl.velvolin.helpers.Log
import pl.velvolin.util.ChooserHistoryWorkaround

class BusinessUserAdsActivity : Hilt_BusinessUserAdsActivity() {

    companion object {
        /**
         * onCreate reads this extra with getParcelable under the same key, so the two keys must
         * stay equal.
         */
        fun start(context: Context, user: UserDataProvider) {
            Intent(context, BusinessUserAdsActivity::class.java).apply {
                putExtra("key_user", user)
            }.also {
                context.startActivity(it)
            }
        }
    }

    private fun replaceFragment(userAdsFragment: Fragment) {
        supportFragmentManager.commit {
            add(
                android.R.id.content,
                userAdsFragment,
                "BusinessUserAdsFragment"
            )
        }
    }

    /**
     * Left empty because the only content is the fragment added to android.R.id.content.
     */
    override fun setupContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            intent.extras?.getParcelable<UserDataProvider>("key_user")
                ?.let { userProfile ->
                    if (Laquesis.isFlagEnabled("OLXEU-34783")) {
                        // A null userId is passed on as an empty string.
                        replaceFragment(ShopFragment.newInstance(userProfile.userId.orEmpty()))
                    } else {
                        replaceFragment(BusinessUserAdsFragment.newInstance(userProfile))
                    }
                } ?: run {
                Log.warn("UserListing", "User or user profile cannot be null!")
                finish()
            }
        }
    }

    override fun onDestroy() {
        ChooserHistoryWorkaround.detachChooserListenerSafely(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow just closes this activity rather than navigating to a parent
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

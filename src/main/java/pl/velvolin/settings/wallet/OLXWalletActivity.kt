/*
 * Hosts OLXWalletFragment in a collapsing-toolbar screen and holds the pageview tracker that the
 * fragment calls when it is created or becomes visible.
 */
package pl.velvolin.settings.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravia.common.ui.CollapsingToolbarActivity
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import pl.velvolin.tracker2.pageview.myaccount.PaymentsWalletPageview

class OLXWalletActivity : CollapsingToolbarActivity() {

    private val walletFragment = OLXWalletFragment()

    val tracker: PaymentsWalletPageview by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(getFragmentContainer().id, walletFragment)
                .commitNow()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OLXWalletActivity::class.java))
        }
    }
}

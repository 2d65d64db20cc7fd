/*
 * Hosts UserPaymentsHistoryFragment in a collapsing-toolbar screen with a lazily injected,
 * synchronized PaymentsHistoryPageview tracker, and start opens the screen from any Context.
 */
package pl.velvolin.settings.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.norravia.common.ui.CollapsingToolbarActivity
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import pl.velvolin.tracker2.pageview.myaccount.PaymentsHistoryPageview

class PaymentsHistoryActivity : CollapsingToolbarActivity() {

    private val historyFragment = UserPaymentsHistoryFragment()

    val tracker: PaymentsHistoryPageview by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding only when there is no saved state keeps a recreated activity from stacking a
        // second fragment over the one the fragment manager restores. commitNow attaches the
        // fragment before onCreate returns.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(getFragmentContainer().id, historyFragment)
                .commitNow()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PaymentsHistoryActivity::class.java))
        }
    }
}

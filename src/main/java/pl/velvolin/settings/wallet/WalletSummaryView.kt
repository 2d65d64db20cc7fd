/*
 * Binds wallet summary values to views that are looked up once in the constructor. These are the
 * total balance, the credit, bonus and refund texts from WalletText, a top-up button and a
 * postpaid limit block. The page-view tracker is injected lazily from Koin.
 */
package pl.velvolin.settings.wallet

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.sirmamobile.prodavalnik.R
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.net.responses.PostpaidLimits
import pl.velvolin.data.net.responses.UserWallet
import pl.velvolin.data.net.responses.WalletText
import pl.velvolin.tracker2.pageview.myaccount.EwalletTopupAccountPageview

open class WalletSummaryView(private val view: View, private val topUpCallback: (() -> Unit)?) {

    private val balanceView: TextView = view.findViewById(R.id.balance)
    private val payButton: View = view.findViewById(R.id.pay)
    private val creditsView: TextView = view.findViewById(R.id.credits)
    private val bonusView: TextView = view.findViewById(R.id.bonus)
    private val refundView: TextView = view.findViewById(R.id.refund)
    private val fundsExplanationView: View = view.findViewById(R.id.fundsExplanation)
    private val postPaidContainer: View = view.findViewById(R.id.post_paid_container)
    private val postPaidUsedView: TextView = view.findViewById(R.id.post_paid_used)
    private val postPaidLimitView: TextView = view.findViewById(R.id.post_paid_limit)
    private val postPaidProgressBar: ProgressBar = view.findViewById(R.id.post_paid_progress_bar)
    /**
     * Resolved from Koin only on the first getTracker call, which a top-up click makes.
     */
    private val trackerLazy: Lazy<EwalletTopupAccountPageview> = KoinJavaComponent.inject(EwalletTopupAccountPageview::class.java)

    fun getTracker(): EwalletTopupAccountPageview {
        return trackerLazy.value
    }

    open fun bind(walletData: UserWallet.Data, walletText: WalletText, postPaidLimits: PostpaidLimits?) {
        balanceView.text = walletText.totalWalletBalance(walletData)

        creditsView.text = walletText.text(walletData.wallet)
        bonusView.text = walletText.text(walletData.bonus)
        refundView.text = walletText.text(walletData.refund)
        val postPaid = walletData.isPostPaidUser
        // Top-up is offered only to users who are not postpaid.
        payButton.visibility = if (!postPaid) View.VISIBLE else View.GONE
        // A click tracks the page view with the topup_button touch point and then runs the
        // callback. With a null callback it only tracks.
        payButton.setOnClickListener {
            getTracker()
                    .withTouchPointButton("topup_button")
                    .track(view.context)
            topUpCallback?.invoke()
        }
        fundsExplanationView.setOnClickListener(InfoClickListener)
        // The limit block shows only for postpaid users who have limits, but its texts and bar are
        // set even when hidden. With null limits the bar gets max 0 and progress 0. Example: a
        // limit of 500 with 120 used gives 120 of 500.
        val hasLimitInfo = postPaid && postPaidLimits != null
        postPaidContainer.visibility = if (hasLimitInfo) View.VISIBLE else View.GONE
        postPaidLimitView.text =
                postPaidLimitView.context.getString(R.string.post_paid_monthly_limit_template, postPaidLimits?.limitLabel)
        postPaidUsedView.text = postPaidLimits?.limitUsedLabel
        postPaidProgressBar.max = postPaidLimits?.limit?.toInt() ?: 0
        postPaidProgressBar.progress = postPaidLimits?.limitUsed?.toInt() ?: 0
    }
}

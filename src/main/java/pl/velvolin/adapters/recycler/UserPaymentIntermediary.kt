/*
 * Fills payment rows from UserPayment entries. Each row gets the transaction id, a relative date,
 * a title with an optional validity end, the localized amount and, when there is one, the linked
 * ad's title. Tapping a row hands its payment to the constructor's listener.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import format.LocaleFormatter
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.openapi.UserPayment
import java.util.Date
import java.util.Locale

class UserPaymentIntermediary(
    private var context: Context,
    data: MutableList<UserPayment>,
    private val clickListener: Function1<UserPayment, Unit>
) : DataListAdapter<UserPayment, TransactionViewHolder>(data), KoinComponent {
    /**
     * The lazy delegate resolves this Date on first use and keeps it, so every row's relative date
     * is measured against that same instant.
     */
    private val currentTimeLazy: Date by KoinJavaComponent.inject(Date::class.java, named("CurrentSystemMillis"))
    private val inflater: LayoutInflater = LayoutInflater.from(this.context)
    private val localeLazy: LocaleFormatter by inject()

    override fun clear() {
        getItems().clear()
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = this.inflater.inflate(R.layout.listitem_user_payment, parent, false)
        return TransactionViewHolder(view)
    }

    override fun bindItem(viewHolder: TransactionViewHolder, position: Int) {
        val payment = getItem(position)

        val tid: String = this.context.getString(R.string.payments_transaction_id)
        // The text starts with a comma and a space, followed by the transaction id label and the
        // id.
        viewHolder.transactionView.text = ", $tid: ${payment.id}"
        val locale = getLocale().getAppLocale()
        val defaultLocale = Locale.getDefault()
        // The app locale is the process default only while the relative date is formatted. The
        // previous default is put back right afterwards.
        Locale.setDefault(locale)
        viewHolder.dateView.text = DateUtils.getRelativeTimeSpanString(
            payment.date.getTime(),
            getCurrentTime().getTime(),
            DateUtils.MINUTE_IN_MILLIS,
            262144
        )
        Locale.setDefault(defaultLocale)

        if (payment.validToString().isNotEmpty()) {
            val toValue: String = this.context.getString(R.string.payments_to)
            viewHolder.nameView.text = "${payment.title} $toValue ${payment.validToString()}"
        } else {
            viewHolder.nameView.text = payment.title
        }

        viewHolder.priceView.text = payment.amountText(
            locale,
            this.context.getString(R.string.wallet_points_short),
            this.context.getString(R.string.free)
        )

        if (payment.ad != null) {
            viewHolder.adTitleView.text = payment.ad.title
            viewHolder.adTitleView.visibility = View.VISIBLE
        } else {
            // Clearing the text as well as hiding the view keeps a recycled row from showing an
            // earlier ad title.
            viewHolder.adTitleView.text = null
            viewHolder.adTitleView.visibility = View.GONE
        }

        // The listener is set again on every bind, so a recycled row reports its current payment.
        viewHolder.itemView.setOnClickListener {
            this@UserPaymentIntermediary.clickListener.invoke(payment)
        }
    }

    private fun getCurrentTime(): Date {
        return currentTimeLazy
    }

    private fun getLocale(): LocaleFormatter {
        return localeLazy
    }
}

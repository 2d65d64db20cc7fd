/*
 * Formats wallet amounts as display strings using the app locale from LocaleFormatter. Each typed
 * text overload returns an empty string for null input and otherwise delegates to text(value,
 * unit), which picks a currency format, a points label or the raw unit.
 */
package pl.velvolin.data.net.responses

import android.content.Context

import com.sirmamobile.prodavalnik.R

import java.text.DecimalFormat
import java.util.Currency

import format.LocaleFormatter

class WalletText(
        private val context: Context,
        private val i18n: LocaleFormatter
){
    fun text(total: UserWallet.Data.Total?): String = total?.let { text(it.value, it.unit) }.orEmpty()
    /**
     * Adds the wallet and refund values, leaving bonus out, and labels the sum with the wallet's
     * unit; a wallet of 10.0 and a refund of 2.5 give 12.5.
     */
    fun totalWalletBalance(data: UserWallet.Data?): String = data?.let {
        text(
                value = (it.wallet?.value ?: 0.0) + (it.refund?.value ?: 0.0),
                unit = it.wallet?.unit
        )
    }.orEmpty()

    fun text(wallet: UserWallet.Data.Wallet?): String = wallet?.let { text(it.value, it.unit) }.orEmpty()
    fun text(bonus: UserWallet.Data.Bonus?): String = bonus?.let { text(it.value, it.unit) }.orEmpty()
    fun text(refund: UserWallet.Data.Refund?): String = refund?.let { text(it.value, it.unit) }.orEmpty()
    fun text(detail: UserWallet.Data.Detail?): String = detail?.let { text(it.value, it.unit) }.orEmpty()

    /**
     * A null unit makes Currency.getInstance throw, so it falls to the catch branch and yields
     * just the two-decimal number, such as 12.50 in a locale that uses a dot.
     */
    fun text(value: Double, unit: String?): String? {
        val locale = i18n.getAppLocale()
        val text = context.getString(R.string.wallet_points_short)
        val currencyFormat = (DecimalFormat.getCurrencyInstance(locale) as DecimalFormat)
        return try {
            val currency = Currency.getInstance(unit)
            currencyFormat.negativePrefix = "-"
            if (Currency.getAvailableCurrencies().contains(currency)) {
                currencyFormat.currency = currency
                currencyFormat.format(value)
            } else if (unit == PTS_SHORT) {
                "${String.format(locale, "%.2f", value)} $text"
            } else {
                "${(String.format(locale, "%.2f", value))} $unit"
            }
        } catch (e: Exception) {
            // Units that are not ISO currency codes, such as points, end up here
            "${(String.format(locale, "%.2f", value))}${if (unit == PTS_SHORT) " $text" else unit?.let { " $it" }.orEmpty()}"
        }

    }
}

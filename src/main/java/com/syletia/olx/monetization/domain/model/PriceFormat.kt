/*
 * Formats a VAS price as a locale-aware number with at least two decimals, then its currency.
 */
package com.syletia.olx.monetization.domain.model

import java.text.DecimalFormat
import java.util.Locale

/**
 * In Locale.US an amount of 5 gives "5.00 " followed by the currency.
 */
fun Vases.VasOption.Price.formatPrice(locale: Locale): String =
    DecimalFormat.getInstance(locale).apply { minimumFractionDigits = 2 }.format(amount) + " $currency"

/*
 * Converts a payment response to PaymentData: a null id becomes 0, a null type becomes "", and a
 * missing date becomes Date(0).
 */
@file:JvmName("PaymentDataKt")

package pl.velvolin.data.statistics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun PaymentDataResponse.mapToModel(): PaymentData {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // calls.
    val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return PaymentData(
        indexId = this.indexId ?: 0,
        indexType = this.indexType ?: "",
        boughtAt = this.boughtAt?.let { format.parse(it) } ?: Date(0),
        expiresAt = this.expiresAt?.let { format.parse(it) } ?: Date(0)
    )
}

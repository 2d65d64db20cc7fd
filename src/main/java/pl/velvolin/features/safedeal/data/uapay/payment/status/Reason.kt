/*
 * Serializable, parcelable code-and-message pair; both fields lack defaults, so decoding needs
 * both present.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Reason(
    val code: String,
    val message: String
) : Parcelable

/*
 * Parcelable, JSON-serializable list of payment options that defaults to empty when the key is
 * absent; each option maps the JSON keys id, price and name to type, fee and title.
 */
package pl.velvolin.features.safedeal.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PaymentMethods(
    val paymentMethods: List<PaymentMethod> = emptyList()
) : Parcelable {

    @Parcelize
    @Serializable
    data class PaymentMethod(
        @Serializable(with = PaymentMethodSerializer::class)
        @SerialName("id")
        val type: Transaction.PaymentMethod,
        @SerialName("price")
        val fee: Int,
        @SerialName("name")
        val title: String,
        val description: String,
    ) : Parcelable
}

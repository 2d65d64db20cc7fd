package pl.velvolin.features.safedeal.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * A missing paymentMethods field decodes to an empty list.
 */
@Parcelize
@Serializable
data class PaymentMethods(
    val paymentMethods: List<PaymentMethod> = emptyList()
) : Parcelable {

    /**
     * id is converted through PaymentMethodSerializer.
     */
    @Parcelize
    @Serializable
    data class PaymentMethod(
        @Serializable(with = PaymentMethodSerializer::class)
        val id: Transaction.PaymentMethod,
        val price: Int,
        val name: String,
        val description: String,
    ) : Parcelable
}

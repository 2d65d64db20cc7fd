/*
 * Decodes a payment status reply that can also travel between Android components as a Parcelable,
 * and turns it into the domain PaymentInfo.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.domain.model.PaymentInfo
import pl.velvolin.features.safedeal.domain.model.enums.PaymentStatus

@Parcelize
@Serializable
class StatusResponse(
    private val id: String,
    private val status: String,
    private val number: String,
    private val amount: Float,
    private val externalId: String,
    private val redirect: Redirection? = null,
    private val confirmation: Confirmation? = null,
    private val reason: Reason? = null
) : Parcelable {

    /**
     * Status text goes through PaymentStatus.fromValue; confirmation is converted together with
     * redirect, and stays null when no confirmation arrived.
     */
    fun toDomainModel(): PaymentInfo {
        return PaymentInfo(
            id,
            PaymentStatus.fromValue(status),
            confirmation?.toModel(redirect),
            reason
        )
    }
}

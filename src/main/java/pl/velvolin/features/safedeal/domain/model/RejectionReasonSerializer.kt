/*
 * Decodes an object carrying a reason_code string into a Transaction.RejectionReason, and only
 * decodes, since encoding throws. The descriptor and the decode step both come from the private
 * Rejection class, so the expected wire shape is an object with one field rather than a bare
 * string.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Deserialize rejection reason code to RejectionReason enum.
 * NOTE: UNKNOWN means the code could not be mapped to a known reason
 */
class RejectionReasonSerializer : KSerializer<Transaction.RejectionReason> {
    /**
     * Reusing Rejection's descriptor keeps the declared shape identical to what deserialize
     * actually reads.
     */
    override val descriptor: SerialDescriptor = Rejection.serializer().descriptor

    @Serializable
    private class Rejection (
        @SerialName("reason_code") val reasonCode: String
    )

    override fun deserialize(decoder: Decoder): Transaction.RejectionReason {
        /**
         * Matching is exact and case-sensitive: a code such as "Rejected_By_Buyer" or a new server
         * code falls through to UNKNOWN instead of making decoding fail.
         */
        return when (Rejection.serializer().deserialize(decoder).reasonCode) {
            "rejected_by_buyer" ->
                Transaction.RejectionReason.RejectedByBuyer
            "delivery_rejected_by_office" ->
                Transaction.RejectionReason.DeliveryRejectedByOffice
            "delivery_rejected_by_seller" ->
                Transaction.RejectionReason.DeliveryRejectedBySeller
            "rejected_by_seller" ->
                Transaction.RejectionReason.RejectedBySeller
            "rejected_by_moderator" ->
                Transaction.RejectionReason.RejectedByModerator
            "delivery_rejected_by_partner" ->
                Transaction.RejectionReason.DeliveryRejectedByPartner
            "delivery_cost_changed_seller" ->
                Transaction.RejectionReason.DeliveryCostChangedSeller
            "delivery_rejected_by_buyer" ->
                Transaction.RejectionReason.DeliveryRejectedByBuyer
            "delivery_cost_changed_buyer" ->
                Transaction.RejectionReason.DeliveryCostChangedBuyer
            else ->
                Transaction.RejectionReason.UNKNOWN
        }
    }

    override fun serialize(encoder: Encoder, value: Transaction.RejectionReason) {
        // Any attempt to encode a RejectionReason with this serializer throws.
        throw UnsupportedOperationException()
    }
}

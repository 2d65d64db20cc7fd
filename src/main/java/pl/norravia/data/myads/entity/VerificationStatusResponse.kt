package pl.norravia.data.myads.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the owner must verify the account (phone) before acting on the ad.
 */
@Serializable
internal class VerificationStatusResponse(
    val data: Data,
) {
    @Serializable
    internal class Data(
        @SerialName("verification_required")
        val verificationRequired: Boolean,
    )
}

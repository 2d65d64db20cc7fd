package pl.velvolin.features.safedeal.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.ui.transaction.JustinFeatureFlag
import pl.velvolin.features.safedeal.ui.transaction.UkrPoshtaFeatureFlag

/**
 * A list of the [Transaction.ShippingMethod] offered for a transaction.
 * Some methods are only available while their feature flag is enabled.
 */
@Parcelize
@Serializable
data class ShippingMethods(
    val shippingMethods: List<ShippingMethod> = mutableListOf()
) : Parcelable {
    /**
     * Each entry must carry "id"; other missing fields take their defaults.
     */
    @Parcelize
    @Serializable
    data class ShippingMethod(
        val active: Boolean = false,
        @SerialName("id")
        val shippingId: Transaction.ShippingMethod,
        val minDeliveryCost: Int = 0,
        val name: String = ""
    ) : Parcelable {

        /**
         * Verifies that the feature flag of the given [Transaction.ShippingMethod] is enabled.
         * */
        private val isFeatureEnabled: Boolean
            get() = when (shippingId) {
                // Flags are read on every access, not stored, so isAvailable follows the flag's
                // current state; this getter has no backing field and is neither serialized nor
                // parcelled.
                Transaction.ShippingMethod.UKRPOSHTA -> UkrPoshtaFeatureFlag.isActive()
                Transaction.ShippingMethod.NOVAPOSHTA -> true // Always available
                Transaction.ShippingMethod.JUSTIN -> JustinFeatureFlag.isActive()
                // This when has no else branch, so adding a Transaction.ShippingMethod value will
                // not compile until it gets a branch here.
                Transaction.ShippingMethod.UNKNOWN, Transaction.ShippingMethod.SAINT -> false // Always disabled
            }

        /** Whether the shipping method is active and its feature is enabled. */
        val isAvailable: Boolean
            get() = active && isFeatureEnabled
    }
}

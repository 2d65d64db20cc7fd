package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A city suggested for a delivery side, with its offices and the kinds of delivery it takes.
 */
@Parcelize
class DeliveryCity(
    val id: String?,
    val label: String?,
    val value: String?,
    val deliveryPoints: List<DeliveryPoint>?,
    val isCourier: Boolean,
    val isDoorToDoor: Boolean
) : Parcelable

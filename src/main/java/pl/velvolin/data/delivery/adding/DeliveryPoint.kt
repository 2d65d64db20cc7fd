package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A courier office or parcel machine of a city, picked by its office code.
 */
@Parcelize
@Serializable
class DeliveryPoint(
    @SerialName("office_code") val officeCode: String? = null,
    val name: String? = null,
    @SerialName("is_machine") val isMachine: Boolean = false,
) : Parcelable, java.io.Serializable

package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One of the user's ads a delivery can be sent for; its price is the declared value.
 */
@Parcelize
@Serializable
class AdDelivery(val id: String = "", val title: String? = null, val price: String? = null) : Parcelable

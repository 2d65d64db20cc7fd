package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A street or quarter suggested for a delivery address.
 */
@Parcelize
class DeliveryAddress(val id: String?, val label: String?) : Parcelable

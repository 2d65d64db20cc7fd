package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A box size a parcel machine takes.
 */
@Parcelize
@Serializable
class PackageDimension(val label: String? = null, val value: String? = null) : Parcelable

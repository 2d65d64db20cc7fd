package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An option of the extra services (box opening) choice.
 */
@Parcelize
@Serializable
class ServicesParamDefinition(
    val label: String? = null,
    val value: String? = null,
    @SerialName("default") val isDefault: Boolean = false,
) : Parcelable

package pl.velvolin.data.suggestion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A filter set by a refiner: the parameter key, the label of its value, the parameter values by
 * key and the filter type.
 */
@Parcelize
class Filter(
    val key: String?,
    val valueLabel: String?,
    val value: HashMap<String, String>?,
    val type: String?
) : Parcelable

/*
 * Single href link that is both kotlinx-serializable and Parcelable.
 */
package pl.velvolin.features.safedeal.data.api.hal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class HalLink(
    val href: String
) : Parcelable

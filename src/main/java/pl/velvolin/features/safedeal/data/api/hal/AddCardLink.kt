/*
 * Parcelable holder of a single iframe string.
 */
package pl.velvolin.features.safedeal.data.api.hal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddCardLink(
    val iframe: String
) : Parcelable

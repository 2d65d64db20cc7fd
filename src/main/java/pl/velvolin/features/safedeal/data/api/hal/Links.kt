/*
 * Parcelable container whose optional addCard link defaults to null.
 */
package pl.velvolin.features.safedeal.data.api.hal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Links(
    val addCard: AddCardLink? = null
) : Parcelable

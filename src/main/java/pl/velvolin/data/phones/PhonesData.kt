/*
 * Parcelable list of phone numbers. mapToModel copies the response's phones list into phonesList
 * and passes null through unchanged.
 */
package pl.velvolin.data.phones

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhonesData(
    val phonesList: List<String>? = null,
) : Parcelable

fun PhonesDataResponse.mapToModel(): PhonesData {
    return PhonesData(
        phonesList = phones
    )
}

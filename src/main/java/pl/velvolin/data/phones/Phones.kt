/*
 * Parcelable phone model. mapToModel converts the response and keeps data null when the response
 * has none.
 */
package pl.velvolin.data.phones

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Phones(
    val data: PhonesData? = null,
) : Parcelable

fun PhonesResponse.mapToModel(): Phones {
    return Phones(
        data = data?.mapToModel()
    )
}

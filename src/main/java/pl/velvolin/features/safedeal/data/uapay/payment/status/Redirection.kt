/*
 * Serializable, parcelable redirect target holding a URL and string-to-string parameters, both
 * required when decoding.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class Redirection(
    val url: String,
    val params: Map<String, String>
) : Parcelable

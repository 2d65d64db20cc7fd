package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer to a sent delivery: null errors mean it was accepted (field name -> message).
 */
@Parcelize
class DeliveryPostResult(val errors: Map<String, String>?) : Parcelable

package pl.velvolin.data.delivery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One step of a delivery's route: when it happened and what it was.
 */
@Parcelize
@Serializable
class Event(val date: String? = null, val name: String? = null) : Parcelable

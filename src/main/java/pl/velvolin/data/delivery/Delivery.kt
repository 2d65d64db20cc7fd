package pl.velvolin.data.delivery

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A sent parcel as the delivery list and details show it. Events are in time order, the last one
 * is the current status.
 */
@Parcelize
class Delivery(
    val id: String,
    val parcelNumber: String?,
    val description: String?,
    val dateOfDispatch: String?,
    val codDate: String?,
    val events: List<Event>?,
    val isFinishedSuccessfully: Boolean,
    val senderName: String?,
    val senderAddress: Address,
    val receiverName: String?,
    val receiverAddress: Address,
    val receiverPhoneNumber: String?,
    val packageType: String,
    val packCount: String?,
    val weight: String?,
    val price: String?,
    val codAmount: String?,
    val dispositionText: String?,
    val dispositionNum: String?,
    val dispositionPhone: String?,
    val dispositionSkype: String?
) : Parcelable {

    /**
     * Whether the list row shows the whole route; kept on the item so a rebind restores it.
     */
    @IgnoredOnParcel
    var isExpanded: Boolean = false

    @Parcelize
    @Serializable
    class Address(val city: String? = null, val address: String? = null) : Parcelable
}

package pl.velvolin.features.safedeal.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.velvolin.data.openapi.parameters.safedeal.Ad
import pl.velvolin.data.openapi.safedeal.uapay.UAPayUser

/**
 * Delivery data of an ad being edited in the posting form: the delivery order already attached to
 * it, its buyer and the order's id. Kept across recreation of the posting screen.
 */
@Parcelize
class PostingInProgress(
    val adExternal: Ad? = null,
    val uaPayUser: UAPayUser? = null,
    val orderId: String? = null,
) : Parcelable {

    /** The ad's delivery order, with its status and weight. */
    val ad: Ad?
        get() = adExternal
}

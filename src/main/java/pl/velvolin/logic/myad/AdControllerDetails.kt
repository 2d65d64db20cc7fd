package pl.velvolin.logic.myad

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norravia.data.myads.model.ActionType
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.data.myads.model.MyAdModel
import pl.norravia.data.myads.model.MyAdStatus
import pl.velvolin.data.openapi.Ad

/**
 * The ad an owner action is taken on, with the list it was shown in. Built either from the full
 * ad of the ad page or from an entry of the my-ads list.
 */
@Parcelize
data class AdControllerDetails(
    val adId: Int,
    val listType: MyAdListType,
    val ad: Ad? = null,
    val status: MyAdStatus? = null,
    val deliveryUrl: String? = null,
) : Parcelable {

    constructor(ad: Ad, listType: MyAdListType) : this(
        adId = ad.id.toInt(),
        listType = listType,
        ad = ad,
        // The ad's status names match the own-ad statuses, except those only moderation sets.
        status = ad.status?.let { status -> MyAdStatus.values().firstOrNull { it.name == status.name } },
    )

    constructor(ad: MyAdModel, listType: MyAdListType) : this(
        adId = ad.id,
        listType = listType,
        status = ad.status,
        // The edit-delivery action carries the delivery page's url as its metadata.
        deliveryUrl = ad.actions.firstOrNull { it.type == ActionType.EDIT_DELIVERY }?.metadata,
    )
}

/*
 * Performs the reverse of AdModelMapper, turning the app's openapi Ad into the posting-library Ad.
 * toPostingAd drives the conversion and passes each nested part to a matching helper. User,
 * contact, map and location are always converted, while promotion, category, photos, partner and
 * delivery stay null when absent. Dates are written as text with a fixed pattern, photos become
 * ApolloImage values, and each param's value map becomes a JsonObject.
 */
package app.mapping

import com.norravia.common.entity.AdLocation
import com.norravia.common.entity.IdNamePair
import com.syletia.olx.posting.ApolloImage
import com.syletia.posting.Ad as PostingAd
import com.syletia.posting.AdContact as PostingAdContact
import com.syletia.posting.AdLocation as PostingAdLocation
import com.syletia.posting.AdParam as PostingAdParam
import com.syletia.posting.AdPromotion as PostingAdPromotion
import com.syletia.posting.Category as PostingCategory
import com.syletia.posting.Delivery as PostingDelivery
import com.syletia.posting.IdNamePair as PostingIdNamePair
import com.syletia.posting.MapLocation as PostingMapLocation
import com.syletia.posting.Partner as PostingPartner
import com.syletia.posting.User as PostingUser
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdContact
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.data.openapi.AdPromotion
import pl.velvolin.data.openapi.Delivery
import pl.velvolin.data.openapi.MapLocation
import pl.velvolin.data.openapi.Partner
import pl.velvolin.data.openapi.User
import pl.velvolin.extensions.getOfferType
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Holds no state: every method builds its result from the argument only.
 */
object AdPostingMapper {

    fun formatDate(date: Date): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // default time zone is used, the output has no milliseconds, and Z writes the offset
        // without a colon, such as +0000 or +0200. Locale.US keeps the digits ASCII on any device
        // locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        return dateFormat.format(date)
    }

    /**
     * Width and height are widened to Long, and the link is passed unchanged.
     */
    fun toApolloImage(adPhoto: AdPhoto): ApolloImage = ApolloImage(
        adPhoto.width.toLong(),
        adPhoto.height.toLong(),
        adPhoto.link
    )

    /**
     * Arguments are positional, so they must follow the PostingAd constructor's order exactly;
     * offer type comes before delivery here, unlike the named order in toModelAd. Swapping two
     * arguments of the same type, such as the two date strings, would still compile. Status is
     * written back through its value, and getOfferType supplies the offer type.
     */
    fun toPostingAd(oldAd: Ad): PostingAd {
        return PostingAd(
            oldAd.id,
            oldAd.url,
            oldAd.title,
            oldAd.lastRefreshTime?.let { formatDate(it) },
            oldAd.createdTime?.let { formatDate(it) },
            oldAd.description,
            oldAd.adPromotion?.let { toPostingPromotion(it) },
            oldAd.category?.let { toPostingCategory(it) },
            ArrayList(oldAd.params.map { toPostingParam(it) }),
            ArrayList(oldAd.keyParams),
            oldAd.isBusiness,
            toPostingUser(oldAd.user),
            oldAd.status?.value,
            toPostingContact(oldAd.contact),
            toPostingMapLocation(oldAd.map),
            toPostingLocation(oldAd.location),
            oldAd.photos?.map { toApolloImage(it) }?.let { ArrayList(it) },
            oldAd.partner?.let { toPostingPartner(it) },
            oldAd.externalUrl,
            oldAd.getOfferType().value,
            oldAd.delivery?.let { toPostingDelivery(it) }
        )
    }

    fun toPostingPartner(partner: Partner): PostingPartner {
        return PostingPartner(
            partner.code
        )
    }

    fun toPostingCategory(oldData: Ad.Category): PostingCategory {
        return PostingCategory(
            oldData.id,
            oldData.type
        )
    }

    /**
     * Only rock is carried over, rebuilt as PostingDelivery.Rock, and a missing rock stays null.
     */
    fun toPostingDelivery(oldData: Delivery): PostingDelivery {
        return PostingDelivery(
            oldData.rock?.let { PostingDelivery.Rock(
                it.offerId,
                it.active
            ) }
        )
    }

    /**
     * In a round trip through AdModelMapper.toModelParam and back, nested values that became null
     * on the way in are written out here as JsonNull under their original keys.
     */
    fun toPostingParam(oldData: AdParam): PostingAdParam {
        return PostingAdParam(
            oldData.key,
            oldData.name,
            oldData.type,
            oldData.value.toJsonObject()
        )
    }

    /**
     * The model flags are non-null, and toModelPromotion had already turned posting-side nulls
     * into false, so a null from the posting side comes back as false.
     */
    fun toPostingPromotion(oldData: AdPromotion): PostingAdPromotion {
        return PostingAdPromotion(
            oldData.isTopAd,
            oldData.options,
            oldData.isBusinessAdPage
        )
    }

    /**
     * Named arguments make the order irrelevant here; socialNetworkAccountType is null when the
     * model has no account type.
     */
    fun toPostingUser(oldData: User): PostingUser {
        return PostingUser(
            id = oldData.id,
            isOtherAdsEnabled = oldData.isOtherAdsEnabled,
            name = oldData.name,
            logo = oldData.logo,
            socialNetworkAccountType = oldData.socialNetworkAccountType?.value,
            photo = oldData.photo,
            bannerMobile = oldData.bannerMobile,
            companyName = oldData.companyName,
            companyAbout = oldData.companyAbout,
            businessPage = oldData.businessPage
        )
    }

    fun toPostingContact(oldData: AdContact): PostingAdContact {
        return PostingAdContact(
            oldData.isPhone,
            oldData.isChat,
            oldData.isCourier
        )
    }

    fun toPostingMapLocation(oldData: MapLocation): PostingMapLocation {
        return PostingMapLocation(
            oldData.zoom,
            oldData.lat,
            oldData.lon,
            oldData.radius,
            oldData.isShowDetailed
        )
    }

    fun toPostingIdNamePair(oldData: IdNamePair): PostingIdNamePair {
        return PostingIdNamePair(
            oldData.id,
            oldData.name
        )
    }

    /**
     * City, district and region are each converted only when present, and missing ones stay null.
     */
    fun toPostingLocation(oldData: AdLocation): PostingAdLocation {
        return PostingAdLocation(
            oldData.city?.let { toPostingIdNamePair(it) },
            oldData.district?.let { toPostingIdNamePair(it) },
            oldData.region?.let { toPostingIdNamePair(it) }
        )
    }

    /**
     * Only String, Number and Boolean values survive. Anything else, such as nested maps or lists,
     * becomes JsonNull while keeping its key. Reading back through AdModelMapper.toHashMap turns
     * whole numbers into Long and others into Double, so an Int 3 returns as a Long 3.
     */
    fun HashMap<String, Any?>.toJsonObject(): JsonObject = JsonObject(
        content = this.mapValues { (_, value) ->
            when (value) {
                is String -> JsonPrimitive(value)
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                else -> JsonNull
            }
        }
    )
}

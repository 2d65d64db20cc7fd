/*
 * Converts posting-library ad objects into the app's openapi model. toModelAd is the entry point
 * and hands each nested part to a matching converter. Missing optional parts become null, except
 * user, contact, map and location, which fall back to default-constructed objects. Timestamps are
 * parsed as ISO 8601 through DateUtils2, and status, offer type and social account type are looked
 * up by their raw values. Each param's JSON value is flattened into a HashMap by the toHashMap
 * extension at the end.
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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdContact
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.data.openapi.AdPromotion
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.data.openapi.Delivery
import pl.velvolin.data.openapi.MapLocation
import pl.velvolin.data.openapi.Partner
import pl.velvolin.data.openapi.Rock
import pl.velvolin.data.openapi.User
import pl.velvolin.data.openapi.parameters.enums.ScopeType
import pl.norravia.android.util.DateUtils2
import java.util.HashMap

/**
 * Holds no state: each method builds a new object from its argument alone.
 */
object AdModelMapper {

    /**
     * City, district and region are each converted only when present, so a missing one stays null
     * rather than becoming an empty pair.
     */
    fun toModelLocation(data: PostingAdLocation): AdLocation {
        return AdLocation(
            data.city?.let { toModelIdNamePair(it) },
            data.district?.let { toModelIdNamePair(it) },
            data.region?.let { toModelIdNamePair(it) }
        )
    }

    fun toModelIdNamePair(oldData: PostingIdNamePair): IdNamePair {
        return IdNamePair(
            oldData.id,
            oldData.name
        )
    }

    fun toModelCategory(data: PostingCategory): Ad.Category {
        return Ad.Category(
            id = data.id,
            type = data.type
        )
    }

    /**
     * Present dates are parsed from ISO 8601 text and missing ones stay null. params always
     * becomes a new mutable list, while photos stays null when the source has none instead of
     * becoming an empty list. Status and offer type are resolved from their raw values by
     * AdStatus.withValue and ScopeType.withValue.
     */
    fun toModelAd(data: PostingAd): Ad {
        return Ad(
            id = data.id,
            url = data.url,
            title = data.title,
            lastRefreshTime = data.lastRefreshTime?.let { DateUtils2.parseIso8601(it) },
            createdTime = data.createdTime?.let { DateUtils2.parseIso8601(it) },
            description = data.description,
            adPromotion = data.adPromotion?.let { toModelPromotion(it) },
            category = data.category?.let { toModelCategory(it) },
            params = data.params.map { toModelParam(it) }.toMutableList(),
            keyParams = data.keyParams,
            isBusiness = data.isBusiness,
            user = data.user?.let { toModelUser(it) } ?: User(),
            status = AdStatus.withValue(data.status),
            contact = data.contact?.let { toModelContact(it) } ?: AdContact(),
            map = data.map?.let { toModelMapLocation(it) } ?: MapLocation(),
            location = data.location?.let { toModelLocation(it) } ?: AdLocation(),
            photos = data.photos?.map { toModelPhoto(it) }?.toMutableList(),
            partner = data.partner?.let { toModelPartner(it) },
            externalUrl = data.externalUrl,
            delivery = data.delivery?.let { toModelDelivery(it) },
            _offerType = ScopeType.withValue(data.offerType)
        )
    }

    fun toModelPartner(data: PostingPartner): Partner {
        return Partner(
            code = data.code
        )
    }

    /**
     * Width and height are converted with toInt, and a null link becomes an empty string, so the
     * photo never holds a null link.
     */
    fun toModelPhoto(oldData: ApolloImage): AdPhoto {
        return AdPhoto(
            width = oldData.width.toInt(),
            height = oldData.height.toInt(),
            link = oldData.link.orEmpty()
        )
    }

    /**
     * Only the rock part is carried over, rebuilt with its offer id and active flag; a missing
     * rock stays null.
     */
    fun toModelDelivery(newData: PostingDelivery) : Delivery {
        return Delivery(
            rock = newData.rock?.let { Rock(
                offerId = it.offerId,
                active = it.active
            ) }
        )
    }

    /**
     * A null isTopAd or isBusinessAdPage becomes false and null options become an empty list, so
     * the model holds no nulls here; options is copied into a new ArrayList.
     */
    fun toModelPromotion(newData: PostingAdPromotion): AdPromotion {
        return AdPromotion(
            isTopAd = newData.isTopAd ?: false,
            options = ArrayList(newData.options.orEmpty()),
            isBusinessAdPage = newData.isBusinessAdPage ?: false
        )
    }

    /**
     * Key, name and type are copied unchanged, and the JSON value object is flattened by toHashMap
     * below, which keeps every key.
     */
    fun toModelParam(newData: PostingAdParam): AdParam {
        return AdParam(
            key = newData.key,
            name = newData.name,
            type = newData.type,
            value = newData.value.toHashMap()
        )
    }

    fun toModelContact(oldData: PostingAdContact) = AdContact(
        isPhone = oldData.isPhone,
        isChat = oldData.isChat,
        isCourier = oldData.isCourier
    )

    /**
     * socialNetworkAccountType is resolved through SocialAccountType.withValue, and every other
     * field is copied as is.
     */
    fun toModelUser(oldData: PostingUser) : User {
        return User(
            id = oldData.id,
            isOtherAdsEnabled = oldData.isOtherAdsEnabled,
            logo = oldData.logo,
            name = oldData.name,
            socialNetworkAccountType = SocialAccountType.withValue(oldData.socialNetworkAccountType),
            photo = oldData.photo,
            bannerMobile = oldData.bannerMobile,
            companyName = oldData.companyName,
            companyAbout = oldData.companyAbout,
            businessPage = oldData.businessPage
        )
    }

    fun toModelMapLocation(oldData: PostingMapLocation): MapLocation {
        return MapLocation(
            zoom = oldData.zoom,
            lat = oldData.lat,
            lon = oldData.lon,
            radius = oldData.radius,
            isShowDetailed = oldData.isShowDetailed
        )
    }

    /**
     * Builds a new HashMap with the same keys as the JSON object. Example:
     * {"a":"x","b":12,"c":1.5,"d":true,"e":{},"f":null} gives a="x", b=12L, c=1.5, d=true, e=null
     * and f=null.
     */
    fun JsonObject.toHashMap(): HashMap<String, Any?> = HashMap(
        this.mapValues { (_, value) ->
            try {
                // jsonPrimitive throws for a JSON object or array, and the catch below turns that
                // into null.
                val primitive = value.jsonPrimitive
                // A quoted value is returned as text before any number parsing, so "12" in quotes
                // stays the String "12".
                if (primitive.isString) {
                    primitive.content
                } else {
                    // Long is tried before Double, so an unquoted integer such as 12 stays a Long
                    // and only numbers with a fraction or exponent become a Double.
                    primitive.longOrNull
                        ?: primitive.doubleOrNull
                        ?: primitive.booleanOrNull
                        ?: primitive.contentOrNull
                }
            } catch (e: Exception) {
                // Values that are not JSON primitives map to null
                null
            }
        }
    )
}

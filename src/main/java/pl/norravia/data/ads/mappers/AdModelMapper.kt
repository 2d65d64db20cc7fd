/*
 * Maps a single ad response and an ad-list response into the app's Ad and AdListModel, giving each
 * nested part its own function. mapAdList passes every ad through mapAd and hands metadata to
 * AdListMetadataMapper and pagination and error to toPagination and toBaseError. Optional nested
 * sections are mapped only when present. jsonArrayToList and jsonObjectToMap walk kotlinx JSON
 * trees recursively and turn them into plain lists, maps and strings. mapParam and
 * AdListMetadataMapper's advert targeting both use them.
 */
package pl.norravia.data.ads.mappers

import com.norravia.common.entity.AdLocation
import com.norravia.common.entity.IdNamePair
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import pl.norravia.android.util.DateUtils2
import pl.norravia.data.ads.responses.AdListResponse
import pl.norravia.data.ads.responses.fields.AdDataResponse
import pl.norravia.data.ads.responses.fields.AdParamResponse
import pl.velvolin.app.adslist.data.AdListModel
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdContact
import pl.velvolin.data.openapi.AdParam
import pl.velvolin.data.openapi.AdPhoto
import pl.velvolin.data.openapi.AdPromotion
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.data.openapi.Delivery
import pl.velvolin.data.openapi.DeliveryMode
import pl.velvolin.data.openapi.MapLocation
import pl.velvolin.data.openapi.Partner
import pl.velvolin.data.openapi.Rock
import pl.velvolin.data.openapi.User
import pl.velvolin.data.openapi.parameters.enums.ScopeType

object AdModelMapper {
    fun mapLocation(location: AdDataResponse.AdLocation): AdLocation =
        AdLocation(
            city = location.city?.let { mapIdNamePair(it) },
            region = location.region?.let { mapIdNamePair(it) },
            district = location.district?.let { mapIdNamePair(it) },
        )

    fun mapIdNamePair(idNamePair: AdDataResponse.IdNamePair): IdNamePair =
        IdNamePair(idNamePair.id, idNamePair.name)

    /**
     * Missing ad data becomes an empty list rather than null, while absent metadata, pagination or
     * error leave those fields null.
     */
    fun mapAdList(list: AdListResponse): AdListModel {
        val model = AdListModel()
        model.data = list.data?.map { mapAd(it) }?.let { ArrayList(it) } ?: ArrayList()
        model.metadata = list.metadata?.let { AdListMetadataMapper.mapAdListMetadata(it) }
        model.pagination = list.pagination?.let { toPagination(it) }
        model.error = list.error?.let { toBaseError(it) }
        return model
    }

    fun mapCategory(category: AdDataResponse.Category): Ad.Category =
        Ad.Category(category.id, category.type)

    /**
     * User, contact and map always get a value and fall back to default-constructed objects.
     * Promotion, category, photos, partner and delivery stay null when absent.
     */
    fun mapAd(ad: AdDataResponse): Ad = Ad(
        id = ad.id,
        title = ad.title,
        url = ad.url,
        lastRefreshTime = ad.lastRefreshAt?.let { DateUtils2.parseIso8601(it) },
        createdTime = ad.createdAt?.let { DateUtils2.parseIso8601(it) },
        description = ad.description,
        adPromotion = ad.promotion?.let { mapPromotion(it) },
        category = ad.category?.let { mapCategory(it) },
        params = ad.params.mapTo(ArrayList()) { mapParam(it) },
        keyParams = ArrayList(ad.tags ?: emptyList()),
        isBusiness = ad.isBusiness,
        user = ad.user?.let { mapUser(it) } ?: User(),
        status = AdStatus.withValue(ad.status),
        contact = ad.contact?.let { mapContact(it) } ?: AdContact(),
        map = ad.mapLocation?.let { mapMapLocation(it) } ?: MapLocation(),
        location = mapLocation(ad.location),
        photos = ad.photos?.mapTo(ArrayList()) { mapPhoto(it) },
        partner = ad.partner?.let { mapPartner(it) },
        _offerType = ScopeType.withValue(ad.scopeType),
        externalUrl = ad.externalId,
        delivery = ad.delivery?.let { mapDelivery(it) }
    )

    /**
     * The response's phone, chat and courier flags map onto the is-prefixed fields.
     */
    fun mapContact(contact: AdDataResponse.AdContact): AdContact =
        AdContact(isPhone = contact.phone, isChat = contact.chat, isCourier = contact.courier)

    /**
     * The parameter value must be a JSON object. Its nested content is converted recursively and
     * then copied into a HashMap.
     */
    fun mapParam(param: AdParamResponse): AdParam =
        AdParam(param.key, param.name, param.type, HashMap(jsonObjectToMap(param.value)))

    /**
     * A missing width or height becomes 0, and a missing url becomes an empty string.
     */
    fun mapPhoto(photo: AdDataResponse.AdPhoto): AdPhoto =
        AdPhoto(photo.width ?: 0, photo.height ?: 0, photo.url ?: "")

    /**
     * Null options become an empty list, so the promotion always carries a list.
     */
    fun mapPromotion(promotion: AdDataResponse.AdPromotion): AdPromotion =
        AdPromotion(
            isTopAd = promotion.isTopAd,
            options = ArrayList(promotion.options ?: emptyList()),
            isBusinessAdPage = promotion.isBusinessAdPage
        )

    fun mapDelivery(delivery: AdDataResponse.Delivery): Delivery =
        Delivery(rock = delivery.rock?.let { mapRock(it) })

    // Missing zoom falls back to 13, missing coordinates and radius to 0
    fun mapMapLocation(location: AdDataResponse.MapLocation): MapLocation = MapLocation(
        zoom = location.zoom ?: 13,
        lat = location.latitude ?: 0.0f,
        lon = location.longitude ?: 0.0f,
        radius = location.radius ?: 0.0f,
        isShowDetailed = location.isVisible
    )

    fun mapPartner(partner: AdDataResponse.Partner): Partner =
        Partner(code = partner.name)

    /**
     * The incoming mode is compared with each DeliveryMode's mode value in turn. A mode equal to
     * BUY_WITH_DELIVERY.mode gives BUY_WITH_DELIVERY, and any value that matches none of the three
     * gives NOT_APPLICABLE_OR_UNDEFINED_VALUE.
     */
    fun mapRock(rock: AdDataResponse.Delivery.Rock): Rock =
        Rock(
            description = rock.description,
            available = rock.available,
            mode = when (rock.mode) {
                DeliveryMode.BUY_WITH_DELIVERY.mode -> DeliveryMode.BUY_WITH_DELIVERY
                DeliveryMode.ASK_FOR_DELIVERY.mode -> DeliveryMode.ASK_FOR_DELIVERY
                DeliveryMode.NOT_ELIGIBLE.mode -> DeliveryMode.NOT_ELIGIBLE
                else -> DeliveryMode.NOT_APPLICABLE_OR_UNDEFINED_VALUE
            }
        )

    /**
     * A missing id becomes an empty string. The social account type is resolved through
     * SocialAccountType.withValue.
     */
    fun mapUser(user: AdDataResponse.User): User =
        User(
            id = user.id ?: "",
            isOtherAdsEnabled = user.isOtherAdsEnabled,
            logo = user.logo,
            name = user.name,
            socialNetworkAccountType = SocialAccountType.withValue(user.socialAccountType),
            photo = user.avatarUrl,
            companyName = user.companyName,
            companyAbout = user.companyAbout,
            businessPage = user.businessPage
        )

    /**
     * Nested arrays become lists, objects become maps, primitives become their string content and
     * JSON null becomes null. For example, [1,[true],{"k":null}] gives ["1",["true"],{k=null}].
     */
    fun jsonArrayToList(array: JsonArray): List<Any?> {
        return array.map {
            when (it) {
                is JsonArray -> jsonArrayToList(it)
                is JsonObject -> jsonObjectToMap(it)
                else -> it.jsonPrimitive.contentOrNull
            }
        }
    }

    /**
     * toMap builds a LinkedHashMap, so keys keep the JSON object's order. Values are converted by
     * the same rules as jsonArrayToList.
     */
    fun jsonObjectToMap(obj: JsonObject): Map<String, Any?> {
        return obj.entries.map { (key, value) ->
            key to when (value) {
                is JsonArray -> jsonArrayToList(value)
                is JsonObject -> jsonObjectToMap(value)
                else -> value.jsonPrimitive.contentOrNull
            }
        }.toMap()
    }
}

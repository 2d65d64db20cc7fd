/*
 * Derives display, tracking and delivery values from an Ad by scanning its params list for entries
 * of type "price" or "salary", or for a given key. Most label getters cache their result in a
 * mutable field on the Ad and scan only while that field is null. A null result is therefore
 * looked up again on the next call, and a value cached once is not refreshed if params change
 * later. priceValueParam is the shared source for every numeric price accessor and for toBaseAd.
 */
package pl.velvolin.extensions

import android.content.Context
import com.norravia.common.misc.delivery.AdStub
import com.norravia.common.misc.delivery.BaseAd
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.ad.PhotoSize
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdStatus
import pl.velvolin.data.openapi.DeliveryMode
import pl.velvolin.data.openapi.PriceValueParam
import pl.velvolin.data.openapi.SalaryValueParam
import pl.velvolin.data.openapi.parameters.enums.ScopeType

val Ad.isJobAd: Boolean
    get() = category?.isJobCategory == true
val Ad.isActive: Boolean
    get() = status == AdStatus.ACTIVE
fun Ad.isPriceArranged(): Boolean {
    return priceValueParam?.isArranged == true
}
val Ad.isBusinessAdPage: Boolean
    get() = adPromotion?.isBusinessAdPage == true

/**
 * Returns the first param whose key matches, or null when none does. additionalInfo relies on this
 * lookup.
 */
fun Ad.getParam(key: String):pl.velvolin.data.openapi.AdParam? {
    params.forEach {
        if (key == it.key) {
            return it
        }
    }
    return null
}

fun Ad.getParamValue(key: String): String? {
    params.forEach {
        if (key == it.key) {
            return it.valueValue
        }
    }
    return null
}

val Ad.condition: String?
    get() = getParamValue("state")
val Ad.imagesCount: Int
    get() = photos?.size?: 0
/**
 * The loop has no break, so if several params have type "price", the label of the last one is
 * cached.
 */
fun Ad.getFormattedPrice(context: Context): String? {
    if (formattedPriceLabel == null) {
        for (adParam in params) {
            if ("price" == adParam.type) {
                formattedPriceLabel = adParam.valueParam.getFormattedLabel(context)
            }
        }
    }
    return formattedPriceLabel
}

fun Ad.getFormattedSalary(context: Context): String? {
    if (formattedSalaryLabel == null) {
        for (adParam in params) {
            if ("salary" == adParam.type) {
                formattedSalaryLabel = adParam.valueParam.getFormattedLabel(context)
            }
        }
    }
    return formattedSalaryLabel
}
val Ad.price: String?
    get() {
        if (priceLabel == null) {
            for (adParam in params) {
               if ("price" == adParam.type) {
                   priceLabel = adParam.label
               }
            }
        }
        return priceLabel
    }

val Ad.categoryId: String?
    get() = category?.id
/**
 * This is not cached, so every price accessor scans params again. A "price" param whose value is
 * not a PriceValueParam is skipped, and the first matching one is returned.
 */
val Ad.priceValueParam: PriceValueParam?
    get() {
        params.forEach {
            if ("price" == it.type) {
                when (val value = it.valueParam) {
                    is PriceValueParam -> return value
                }
            }
        }
        return null
    }

val Ad.priceAsFloat: Float
    get() = priceValueParam?.floatValue?:0f
 val Ad.priceCurrency: String?
    get() = priceValueParam?.currency

val Ad.priceForTracking: String?
    get() = priceValueParam?.trackingValue
/**
 * Falls back to 0 when the ad has no price param, so a missing price cannot be told apart from a
 * free item here.
 */
val Ad.priceInCents: Int
    get() = priceValueParam?.intValueInCents?:0
val Ad.salary: String?
    get() {
        if (salaryLabel == null) {
            for (adParam in params) {
                if ("salary" == adParam.type) {
                    salaryLabel = adParam.label
                }
            }
        }
        return salaryLabel
    }
fun Ad.isAskForDelivery(): Boolean {
    return delivery?.rock?.mode == DeliveryMode.ASK_FOR_DELIVERY
}
val Ad.partnerCode: String?
    get() = partner?.code
val Ad.isMedicalCategory: Boolean
    get() = category?.isMedicalCategory == true

val Ad.isTopAd: Boolean
    get() =  adPromotion?.isTopAd == true
val Ad.previousPrice: String?
    get() {
        if (previousPriceLabel == null) {
            previousPriceLabel = priceValueParam?.previousPrice
        }
        return previousPriceLabel
    }

fun Ad.getFormattedListingPrice(context: Context): String? {
    if (priceListingLabel != null) {
        return priceListingLabel
    }
    priceListingLabel = priceValueParam?.getFormattedListingPrice(context)
    return priceListingLabel
}


val Ad.previousPriceAsFloat: Float
    get() = priceValueParam?.previousPriceAsFloat?: 0f

fun Ad.getSalaryLabelSuffix(context: Context): String? {
    if (salaryLabelSuffix == null) {
        for (adParam in params) {
            if ("salary" == adParam.type) {
                salaryLabelSuffix = adParam.getLabelSuffix(context)
            }
        }
    }
    return salaryLabelSuffix
}
/**
 * Caches the localized "arranged" text only for the first salary param marked as arranged. When
 * there is none, it returns an empty string and caches nothing.
 */
fun Ad.getSalaryArranged(context: Context): String {
    if (salaryArranged != null) {
        return salaryArranged!!
    } else {
        for (adParam in params) {
             if ("salary" != adParam.type) {
                continue
            }
            when (val param = adParam.valueParam) {
                is SalaryValueParam -> if (param.isArranged) {
                    salaryArranged = context.getString(R.string.arranged)
                    break
                }

            }

        }
    }
    return salaryArranged?: ""
}


val Ad.socialNetworkAccountType: SocialAccountType?
    get() = user.socialNetworkAccountType

val Ad.features: List<String>?
    get() = adPromotion?.options

val Ad.firstImageProportion: Float?
    get() = photos?.firstOrNull()?.ratio

val Ad.isWithDelivery: Boolean
   get() = delivery?.rock?.active == true && delivery!!.rock?.offerId != null

/**
 * An ad without a category produces an AdStub with an empty category id.
 */
fun Ad.toAdStub(): AdStub = AdStub(this.id, this.user.id, this.categoryId ?: "")

/**
 * Precondition: delivery.rock.offerId must be non-null, or this throws IllegalStateException
 * through error(). The first photo's URL is requested at the 200 by 200 size.
 */
fun Ad.toBaseAd(): BaseAd = delivery?.rock?.offerId?.let {
    BaseAd(
            this.id,
            this.user.id,
            it,
            this.title,
            this.photos?.firstOrNull()?.getUrlFor(PhotoSize(200, 200)),
            this.user.name,
            this.priceInCents,
            this.priceCurrency,
            this.campaignSource,
            this.searchId,
            this.partnerCode,
            this.condition,
            this.isBusiness,
            this.features,
            this.categoryId,
            this.imagesCount,
            this.priceForTracking,
            this.location)
} ?: error("delivery uuid should not be null")

/**
 * Collects labels in the order of keyParams and skips keys that have no matching param. For
 * example, labels "A" and "B" give "A - B", and no matches give an empty string.
 */
val Ad.additionalInfo: String
    get() {
        val items = mutableListOf<String>()
        for (key in keyParams) {
            val adParam = getParam(key)
            if (adParam != null) {
                items.add(adParam.label)
            }
        }
        return items.joinToString(separator = " - ")
    }

fun Ad.getOfferType(): ScopeType {
    // An ad with no stored offer type is treated as ScopeType.OFFER.
    return if (_offerType != null) _offerType!! else ScopeType.OFFER;
}

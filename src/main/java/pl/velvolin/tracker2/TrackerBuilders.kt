package pl.velvolin.tracker2

import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.data.AdListItem
import pl.velvolin.data.PostingResult
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.City
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.features.safedeal.data.TransactionInProgress
import pl.velvolin.features.safedeal.data.api.CardType
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.managers.UserSession

/*
 * The with* builders of BaseTracker that read the app's data models.
 */

fun <T : BaseTracker> T.withAd(ad: Ad?): T = apply {
    if (ad == null) return@apply
    withAdId(ad.id)
    withCategory(ad.category?.id)
    withLocation(ad.location)
    addExtra("seller_id", ad.user.id)
    addExtra("business_status", if (ad.isBusiness) "business" else "private")
    ad.searchId?.let { withSearchId(it) }
    addExtra("ad_reason", ad.campaignSource)
}

fun <T : BaseTracker> T.withLocation(location: BaseLocation?): T = apply {
    if (location == null) return@apply
    addExtra(BaseTracker.KEY_REGION, location.regionId?.takeUnless { location.regionIdIsEmpty() })
    if (location is City) {
        addExtra(BaseTracker.KEY_CITY, location.cityId)
        addExtra(BaseTracker.KEY_DISTRICT, location.districtId?.takeIf { it.isNotEmpty() })
    }
}

fun <T : BaseTracker> T.withAdsImpressions(ads: List<Ad>): T = apply {
    addExtra("ads_impressions", ads.joinToString(",") { it.id })
}

/**
 * The reasons the related ads were shown.
 */
fun <T : BaseTracker> T.withRelatedAdReason(ads: List<Ad>): T = apply {
    withRelatedAdReason(ads.joinToString(",") { it.campaignSource.orEmpty() })
}

fun <T : BaseTracker> T.withRecommendationSources(ads: List<Ad>): T = apply {
    addExtra("recommendation_sources", ads.joinToString(",") { it.campaignSource.orEmpty() })
}

fun <T : BaseTracker> T.withRecommendedAdViews(page: Int, ads: List<Ad>): T = apply {
    addExtra("recommendation_page", page)
    addExtra("recommended_ads", ads.joinToString(",") { it.id })
}

/**
 * The ads of the listed page; listing pageviews add the reason of each ad too.
 */
fun <T : BaseTracker> T.withAdsListing(ads: List<AdListItem>?, tiles: List<Tile>?, page: Int, totalAds: Int, firstPage: Boolean): T = apply {
    val listed = ads.orEmpty().filterIsInstance<Ad>()
    addExtra("ads_listing", listed.joinToString(",") { it.id })
    if (shouldAddAdReasons()) {
        addExtra("ads_reasons", listed.joinToString(",") { it.campaignSource.orEmpty() })
    }
    addExtra("tiles_count", tiles?.size ?: 0)
    addExtra("page_nb", page)
    addExtra("result_count", totalAds)
    addExtra("first_page", firstPage)
}

fun <T : BaseTracker> T.withChangeSource(refiners: List<RefinerType>): T = apply {
    addExtra("change_source", refiners.joinToString(",") { it.toString() }.takeIf { it.isNotEmpty() })
}

fun <T : BaseTracker> T.withUserProfile(profile: UserProfile?): T = apply {
    if (profile == null) return@apply
    addExtra("seller_id", profile.id)
    addExtra("business_status", if (profile.isBusiness) "business" else "private")
}

fun <T : BaseTracker> T.withPostingResult(postingResult: PostingResult): T = apply {
    withAdId(postingResult.adId)
    withCategory(postingResult.categoryId)
    addExtra("paid", postingResult.isPaid)
    addExtra("ad_photo", postingResult.photosCount)
}

fun <T : BaseTracker> T.withTransaction(transaction: Transaction?): T = apply {
    withTransactionId(transaction?.id)
}

fun <T : BaseTracker> T.withSafedealTransaction(transaction: Transaction?, cardType: CardType?): T = apply {
    withTransaction(transaction)
    addExtra("card_type", cardType?.value)
}

fun <T : BaseTracker> T.withSafedealTransaction(transaction: TransactionInProgress): T = apply {
    withAd(transaction.ad)
    addExtra("delivery_cost", transaction.estimatedDeliveryCost)
}

private val userSession: UserSession?
    get() = UserNameManager

/**
 * Whether a user is logged in, and the id of that user.
 */
fun <T : BaseTracker> T.withUserInfo(): T = apply {
    val session = userSession ?: return@apply
    addExtra("logged_in", session.isLoggedIn())
    addExtra("user_id", session.getNumericUserId().takeIf { it.isNotEmpty() })
}

fun <T : BaseTracker> T.withSellerType(): T = apply {
    addExtra("seller_type", userSession?.let { if (it.isEnabled()) "business" else "private" })
}

fun <T : BaseTracker> T.withBusniessStatus(): T = apply {
    addExtra("business_status", userSession?.let { if (it.isEnabled()) "business" else "private" })
}

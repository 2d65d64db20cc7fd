/*
 * Collects the extras of one tracking event in an insertion-ordered map through chainable with*
 * builders, each returning the same tracker. addExtra is the single write path: a null value
 * removes the key, so builders that pass null erase an earlier value. Some builders read the
 * current search from a ParamFieldsController fetched from Koin and add nothing when none
 * resolves. track merges the stored UTM parameters under keys not already set, records the touch
 * point button for later events, then notifies the listeners and TrackerRegistry; this shared
 * state lives in the companion object.
 */
package pl.velvolin.tracker2

import android.content.Context
import android.net.Uri
import com.norravia.common.entity.AdLocation
import com.syletia.posting.ParameterField
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.json.JSONException
import org.json.JSONObject
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.data.AdListItem
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.PostingResult
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.location.BaseLocation
import pl.velvolin.data.location.City
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.UserProfile
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.features.safedeal.data.api.CardType
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.helpers.managers.UserSession
import pl.velvolin.logic.UserManager

/**
 * Base of every tracking event: a name, a type (action or pageview) and the extras the with*
 * builders collect. track hands the event to the registered listeners and to TrackerRegistry.
 */
abstract class BaseTracker(val name: String) : KoinComponent {

    /**
     * Receives every event passed to track, before TrackerRegistry does.
     */
    fun interface Listener {
        fun onTrack(tracker: BaseTracker)
    }

    abstract val type: Int

    /**
     * Keeps insertion order, so extras lists keys in the order the builders ran. Overwriting a key
     * keeps its first position, but a key removed by a null and set again moves to the end.
     */
    protected val extraData = LinkedHashMap<String, Any?>()

    /**
     * The collected extras that have a value, in the order they were added.
     */
    val extras: Map<String, Any>
        get() = extraData.filterValues { it != null }.mapValues { it.value!! }

    /**
     * A null value removes the key.
     */
    fun addExtra(key: String, value: Any?) {
        if (value == null) extraData.remove(key) else extraData[key] = value
    }

    /**
     * Listing pageviews send the reasons of the listed ads too.
     */
    open fun shouldAddAdReasons(): Boolean = false

    /**
     * True only while the key holds a value, since addExtra never stores null.
     */
    fun hasTouchPointButton(): Boolean = extraData.containsKey(KEY_TOUCH_POINT_BUTTON)

    open fun track(context: Context?) {
        // UTM values fill only keys the builders left unset, so an explicit extra wins over a
        // campaign value of the same name.
        utmParams.forEach { (key, value) -> if (!extraData.containsKey(key)) extraData[key] = value }
        (extraData[KEY_TOUCH_POINT_BUTTON] as? String)?.let { lastTouchPointButton = it }
        // Iterates a copy, so a listener that calls addListener during onTrack does not disturb
        // the loop.
        listeners.toList().forEach { it.onTrack(this) }
        TrackerRegistry.track(this)
    }

    /**
     * Resolved from Koin on each read. If resolving throws, the search-based builders get null and
     * pass it to addExtra, which removes their keys.
     */
    private val searchFields: ParamFieldsController?
        get() = runCatching { get<ParamFieldsController>() }.getOrNull()

    /**
     * Empty values count as absent, so they remove the key in addExtra too.
     */
    private fun searchValue(key: String): String? =
        searchFields?.get(key)?.value?.takeIf { it.isNotEmpty() }

    fun withTouchPointButton(touchPointButton: String?): BaseTracker = apply {
        addExtra(KEY_TOUCH_POINT_BUTTON, touchPointButton)
    }

    fun withTouchPointPage(touchPointPage: String?): BaseTracker = apply {
        addExtra("touch_point_page", touchPointPage)
    }

    /**
     * The touch point button of the last tracked event that had one.
     */
    fun withPreviousTouchPointButton(): BaseTracker = apply {
        // lastTouchPointButton changes only inside track, so this reads the button of an earlier
        // tracked event, not one set on this tracker.
        addExtra("previous_touch_point_button", lastTouchPointButton)
    }

    fun withAdId(adId: String?): BaseTracker = apply { addExtra(KEY_AD_ID, adId) }

    fun withAdPosition(position: Int): BaseTracker = apply { addExtra("ad_position", position) }

    /**
     * Stores a string such as "3-7" under the same key as the single form, replacing any single
     * position.
     */
    fun withAdPosition(fromPosition: Int, toPosition: Int): BaseTracker = apply {
        addExtra("ad_position", "$fromPosition-$toPosition")
    }

    fun withAdReason(adReason: String?): BaseTracker = apply { addExtra("ad_reason", adReason) }

    fun withRelatedAdReason(reason: String?): BaseTracker = apply { addExtra(KEY_RELATED_AD_REASON, reason) }

    fun withCategory(categoryId: String?): BaseTracker = apply {
        // Empty and "0" ids count as no category, so withCategory("0") removes category_id.
        addExtra(KEY_CATEGORY, categoryId?.takeIf { it.isNotEmpty() && it != "0" })
    }

    /**
     * The category chosen in the current search.
     */
    fun withCategory(): BaseTracker = withCategory(searchFields?.getCategory()?.value)

    fun withCategoryLevelPosition(level: Int, position: Int): BaseTracker = apply {
        addExtra("category_level", level)
        addExtra("category_position", position)
    }

    fun withKeyword(keyword: String?): BaseTracker = apply {
        addExtra(KEY_KEYWORD, keyword?.takeIf { it.isNotEmpty() })
    }

    /**
     * The query of the current search.
     */
    fun withKeyword(): BaseTracker = withKeyword(searchValue(ParamFieldsController.KEY_QUERY))

    fun withRefinedKeyword(refinedKeyword: String?): BaseTracker = apply {
        addExtra("refined_keyword", refinedKeyword)
    }

    fun withSearchBarInput(input: String?): BaseTracker = apply { addExtra("search_bar_input", input) }

    fun withSearchId(searchId: String?): BaseTracker = apply { addExtra("search_id", searchId) }

    fun withPageNb(pageNb: Int): BaseTracker = apply { addExtra("page_nb", pageNb) }

    /**
     * Both keys are written, so a null name removes a region_name set earlier, for example by
     * withLocationNames.
     */
    fun withZoneId(zoneId: String?, regionName: String?): BaseTracker = apply {
        addExtra("zone_id", zoneId)
        addExtra("region_name", regionName)
    }

    fun withListingFeeVisibility(visible: Boolean?): BaseTracker = apply {
        // Stored as the text "true" or "false", not as a Boolean.
        addExtra("lf_visibility", visible?.toString())
    }

    /**
     * The region, city and district of the current search.
     */
    fun withLocation(): BaseTracker = apply {
        addExtra(KEY_REGION, searchValue(ParamFieldsController.KEY_REGION))
        addExtra(KEY_CITY, searchValue(ParamFieldsController.KEY_CITY))
        addExtra(KEY_DISTRICT, searchValue(ParamFieldsController.KEY_DISTRICT))
    }

    /**
     * The ids come from the AdLocation's parts; a missing part removes its key.
     */
    fun withLocation(location: AdLocation): BaseTracker = apply {
        addExtra(KEY_REGION, location.region?.id)
        addExtra(KEY_CITY, location.city?.id)
        addExtra(KEY_DISTRICT, location.district?.id)
    }

    /**
     * The names shown for the location of the current search.
     */
    fun withLocationNames(): BaseTracker = apply {
        // Without a search controller nothing is written, unlike withLocation(), which then
        // removes the id keys.
        val fields = searchFields ?: return@apply
        addExtra("region_name", fields.getRegion().displayValue?.takeIf { it.isNotEmpty() })
        addExtra("city_name", fields.getCity().displayValue?.takeIf { it.isNotEmpty() })
        addExtra("district_name", fields.getDistrict().displayValue?.takeIf { it.isNotEmpty() })
    }

    fun withDistance(): BaseTracker = apply {
        addExtra("distance", searchValue(ParamFieldsController.KEY_DISTANCE))
    }

    /**
     * The last known position of the user.
     */
    fun withUserLocation(): BaseTracker = apply {
        (UserManager.currentLatLng ?: UserManager.savedLatLng)?.let {
            // The current position is preferred over the saved one; with neither, the coordinates
            // stay as they were.
            addExtra("user_latitude", it.latitude)
            addExtra("user_longitude", it.longitude)
        }
    }

    fun withOrderType(params: Map<String, ApiParameterField>): BaseTracker = apply {
        addExtra("order_type", params[ParamFieldsController.KEY_SORT]?.value?.takeIf { it.isNotEmpty() })
    }

    fun withOrderType(): BaseTracker = withOrderType(searchFields?.getFields() ?: emptyMap())

    /**
     * Counts the category filters that have a value.
     */
    fun withFiltersCount(params: Map<String, ApiParameterField>): BaseTracker = apply {
        // A field counts when it is not global, visible and not empty; three such fields among
        // five give filters_count 3.
        addExtra("filters_count", params.values.count { !it.global && it.visible && !it.isEmpty })
    }

    fun withFiltersCount(): BaseTracker = withFiltersCount(searchFields?.getFields() ?: emptyMap())

    /**
     * The search parameters that have a value, under their keys.
     */
    fun withParams(params: Map<String, ApiParameterField>): BaseTracker = apply {
        // Keys come from the fields themselves, so a field with the same key as an existing extra
        // overwrites it.
        params.values.filter { !it.isEmpty }.forEach { addExtra(it.key, it.value) }
    }

    fun withParams(): BaseTracker = withParams(searchFields?.getFields() ?: emptyMap())

    /**
     * The list style shown now.
     */
    fun withListingType(): BaseTracker = apply { addExtra("listing_type", ListStyleManager.currentStyle.key) }

    fun withFilters(filters: Map<String, CharSequence>): BaseTracker = apply {
        // Empty texts remove their keys instead of storing an empty string.
        filters.forEach { (key, value) -> addExtra(key, value.toString().takeIf { it.isNotEmpty() }) }
    }

    fun withFilterValue(key: String, value: String?): BaseTracker = apply {
        addExtra("filter_name", key)
        addExtra("filter_value", value)
    }

    fun withExtensionParameter(categoryId: String?): BaseTracker = apply {
        addExtra("extended_category_id", categoryId)
    }

    fun withAdditionalData(data: Map<String, Any?>?): BaseTracker = apply {
        data?.forEach { (key, value) -> addExtra(key, value) }
    }

    /**
     * A JSON object's fields become extras; anything else is kept whole.
     */
    fun withJsonData(jsonData: String): BaseTracker = apply {
        try {
            val json = JSONObject(jsonData)
            // Each value is stored as its string form; nested objects and arrays become their JSON
            // text.
            json.keys().forEach { key -> addExtra(key, json.opt(key)?.toString()) }
        } catch (e: JSONException) {
            // Text that is not a JSON object, such as an array, is stored whole under json_data.
            addExtra("json_data", jsonData)
        }
    }

    fun withUri(uri: Uri, key: String): BaseTracker = apply { addExtra(key, uri.toString()) }

    fun withRating(hasRating: Boolean?): BaseTracker = apply { addExtra("rating", hasRating) }

    fun withSafeDeal(isSafeDealVisible: Boolean?): BaseTracker = apply {
        addExtra("safedeal_visible", isSafeDealVisible)
    }

    fun withDeliveryState(state: String?): BaseTracker = apply { addExtra("delivery_state", state) }

    fun withDeliveryPrice(deliveryPrice: Boolean): BaseTracker = apply { addExtra("delivery_price", deliveryPrice) }

    fun withShippingMethod(shippingMethod: Transaction.ShippingMethod?): BaseTracker = apply {
        addExtra("shipping_method", shippingMethod?.name?.lowercase())
    }

    fun withPaymentMethod(paymentMethod: Transaction.PaymentMethod?): BaseTracker = apply {
        addExtra("payment_method", paymentMethod?.name?.lowercase())
    }

    fun withTransactionId(transactionId: String?): BaseTracker = apply {
        addExtra("transaction_id", transactionId)
    }

    fun withLastPageName(lastPage: String?): BaseTracker = apply { addExtra("last_page_name", lastPage) }

    fun withPushId(pushId: String): BaseTracker = apply { addExtra("push_id", pushId) }

    fun withSellerId(sellerId: String): BaseTracker = apply { addExtra("seller_id", sellerId) }

    fun withAuthReason(authReason: String?): BaseTracker = apply { addExtra("auth_reason", authReason) }

    fun withAchievement(achievement: String): BaseTracker = apply { addExtra("achievement", achievement) }

    fun withPostingId(postingId: String?): BaseTracker = apply { addExtra("posting_id", postingId) }

    /**
     * The keys of the form fields that are shown.
     */
    fun withPostingFields(fields: Map<String, ParameterField>): BaseTracker = apply {
        // Only the keys are sent, joined by commas.
        addExtra("posting_fields", fields.keys.joinToString(","))
    }

    /**
     * The filled form fields, under their keys.
     */
    fun withPostingData(postingData: Map<String, ParameterField>?): BaseTracker = apply {
        // Fields with a null or empty value are skipped, so any earlier extra under that key stays
        // in place.
        postingData?.values?.forEach { field -> field.value?.takeIf { it.isNotEmpty() }?.let { addExtra(field.key, it) } }
    }

    fun withPostingErrors(errors: Map<String, String>): BaseTracker = apply {
        addExtra("posting_errors", errors.keys.joinToString(","))
    }

    /**
     * The number of images attached to the form.
     */
    fun withAdPhoto(images: String?): BaseTracker = apply {
        // Counts the non-blank parts, so "x,,y" gives 2, while "" and null give 0.
        addExtra("ad_photo", images?.split(",")?.count { it.isNotBlank() } ?: 0)
    }

    fun withAd(ad: Ad?): BaseTracker = apply {
        if (ad == null) return@apply
        // Reuses the builders, so the ad's category passes the empty-and-"0" check and its
        // location keys follow withLocation(AdLocation).
        withAdId(ad.id)
        withCategory(ad.category?.id)
        withLocation(ad.location)
        addExtra("seller_id", ad.user.id)
        addExtra("business_status", if (ad.isBusiness) "business" else "private")
        // A null searchId keeps any earlier search_id instead of removing it.
        ad.searchId?.let { withSearchId(it) }
        // Uses the same key as withAdReason and replaces its value; a null campaign source removes
        // it.
        addExtra("ad_reason", ad.campaignSource)
    }

    fun withLocation(location: BaseLocation?): BaseTracker = apply {
        if (location == null) return@apply
        addExtra(KEY_REGION, location.regionId?.takeUnless { location.regionIdIsEmpty() })
        // City ids are written only for City instances; other locations leave city_id and
        // district_id as they were.
        if (location is City) {
            addExtra(KEY_CITY, location.cityId)
            addExtra(KEY_DISTRICT, location.districtId?.takeIf { it.isNotEmpty() })
        }
    }

    fun withAdsImpressions(ads: List<Ad>): BaseTracker = apply {
        // Ad ids are joined by commas in list order; an empty list stores an empty string rather
        // than removing the key.
        addExtra("ads_impressions", ads.joinToString(",") { it.id })
    }

    /**
     * The reasons the related ads were shown.
     */
    fun withRelatedAdReason(ads: List<Ad>): BaseTracker = apply {
        // A missing campaign source leaves an empty slot, so positions still line up with the ads,
        // as in "a,,b".
        withRelatedAdReason(ads.joinToString(",") { it.campaignSource.orEmpty() })
    }

    fun withRecommendationSources(ads: List<Ad>): BaseTracker = apply {
        addExtra("recommendation_sources", ads.joinToString(",") { it.campaignSource.orEmpty() })
    }

    fun withRecommendedAdViews(page: Int, ads: List<Ad>): BaseTracker = apply {
        addExtra("recommendation_page", page)
        addExtra("recommended_ads", ads.joinToString(",") { it.id })
    }

    /**
     * The ads of the listed page; listing pageviews add the reason of each ad too.
     */
    fun withAdsListing(ads: List<AdListItem>?, tiles: List<Tile>?, page: Int, totalAds: Int, firstPage: Boolean): BaseTracker = apply {
        // Only items that are Ad count; other list items are dropped before ids and reasons are
        // joined.
        val listed = ads.orEmpty().filterIsInstance<Ad>()
        addExtra("ads_listing", listed.joinToString(",") { it.id })
        if (shouldAddAdReasons()) {
            addExtra("ads_reasons", listed.joinToString(",") { it.campaignSource.orEmpty() })
        }
        addExtra("tiles_count", tiles?.size ?: 0)
        // Overwrites any page_nb set earlier by withPageNb.
        addExtra("page_nb", page)
        addExtra("result_count", totalAds)
        addExtra("first_page", firstPage)
    }

    fun withChangeSource(refiners: List<RefinerType>): BaseTracker = apply {
        // An empty refiner list joins to an empty string, which takeIf turns into removal of
        // change_source.
        addExtra("change_source", refiners.joinToString(",") { it.toString() }.takeIf { it.isNotEmpty() })
    }

    fun withUserProfile(profile: UserProfile?): BaseTracker = apply {
        if (profile == null) return@apply
        addExtra("seller_id", profile.id)
        addExtra("business_status", if (profile.isBusiness) "business" else "private")
    }

    /**
     * Its ad_photo is the count from the result and replaces a value set by withAdPhoto.
     */
    fun withPostingResult(postingResult: PostingResult): BaseTracker = apply {
        withAdId(postingResult.adId)
        withCategory(postingResult.categoryId)
        addExtra("paid", postingResult.isPaid)
        addExtra("ad_photo", postingResult.photosCount)
    }

    fun withTransaction(transaction: Transaction?): BaseTracker = apply {
        withTransactionId(transaction?.id)
    }

    fun withSafedealTransaction(transaction: Transaction?, cardType: CardType?): BaseTracker = apply {
        withTransaction(transaction)
        addExtra("card_type", cardType?.value)
    }

    /**
     * Read from UserNameManager on each access.
     */
    private val userSession: UserSession?
        get() = UserNameManager

    /**
     * Whether a user is logged in, and the id of that user.
     */
    fun withUserInfo(): BaseTracker = apply {
        val session = userSession ?: return@apply
        addExtra("logged_in", session.isLoggedIn())
        // An empty numeric id removes user_id.
        addExtra("user_id", session.getNumericUserId().takeIf { it.isNotEmpty() })
    }

    fun withSellerType(): BaseTracker = apply {
        addExtra("seller_type", userSession?.let { if (it.isEnabled()) "business" else "private" })
    }

    /**
     * Writes the same value as withSellerType, but under business_status, the key that withAd and
     * withUserProfile also use.
     */
    fun withBusniessStatus(): BaseTracker = apply {
        addExtra("business_status", userSession?.let { if (it.isEnabled()) "business" else "private" })
    }

    companion object {
        const val KEY_TOUCH_POINT_BUTTON = "touch_point_button"
        const val KEY_AD_ID = "ad_id"
        const val KEY_CATEGORY = "category_id"
        const val KEY_KEYWORD = "keyword"
        const val KEY_REGION = "region_id"
        const val KEY_CITY = "city_id"
        const val KEY_DISTRICT = "district_id"
        const val KEY_RELATED_AD_REASON = "related_ad_reason"

        /**
         * Shared by every tracker in the process; no method here removes a listener.
         */
        private val listeners = mutableListOf<Listener>()
        /**
         * Replaced as a whole by setUtmParams and read by every later track.
         */
        private var utmParams: Map<String, Any> = emptyMap()
        /**
         * Set only by track, when an event carries a touch point button.
         */
        private var lastTouchPointButton: String? = null

        @JvmStatic
        fun addListener(listener: Listener) {
            listeners.add(listener)
        }

        /**
         * The campaign parameters of the link that opened the app, added to every event tracked
         * from then on.
         */
        @JvmStatic
        fun setUtmParams(params: Map<String, Any>) {
            // Copied, so later changes to the caller's map do not reach the tracked events.
            utmParams = params.toMap()
        }
    }
}

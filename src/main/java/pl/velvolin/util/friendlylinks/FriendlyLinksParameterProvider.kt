/*
 * Adapts a FriendlyLinksResult to ExternalParameterProvider. The params map is captured once, and
 * category, city, district and region look up their keys in it on every read. locationLabel is
 * fixed at construction from the location names.
 */
package pl.velvolin.util.friendlylinks

import pl.velvolin.data.observed.ExternalParameterProvider

class FriendlyLinksParameterProvider(private val friendlyLinksResult: FriendlyLinksResult) :
    ExternalParameterProvider {

    /**
     * The getters below return null when this map or the requested key is absent.
     */
    override val observedSearchParameters: HashMap<String, String>? =
        friendlyLinksResult.params

    override val category: String?
        get() = observedSearchParameters?.get("category_id")

    override val city: String?
        get() = observedSearchParameters?.get("city_id")

    override val district: String?
        get() = observedSearchParameters?.get("district_id")

    // "City, District" when both are known, otherwise the city, otherwise the region
    override val locationLabel: String? = friendlyLinksResult.location.run {
        // The receiver may be null, so each name is read with safe calls; a blank district drops
        // out, so city "A" with district "" gives "A".
        val cityName = this?.city?.name
        val districtName = this?.district?.name
        val regionName = this?.region?.name
        when {
            !cityName.isNullOrEmpty() -> {
                if (!districtName.isNullOrEmpty()) {
                    "$cityName, $districtName"
                } else cityName
            }
            !regionName.isNullOrEmpty() -> {
                regionName
            }
            else -> null
        }
    }

    override val region: String?
        get() = observedSearchParameters?.get("region_id")
}

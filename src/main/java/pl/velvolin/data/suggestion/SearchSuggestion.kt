/*
 * Carries a search suggestion's kind, a URL and a map of named changes across Android Parcels.
 * writeToParcel and the Parcel constructor must stay mirror images: the kind as an ordinal int (-1
 * for none), then the URL, then an entry count, then for each entry a key, an int tag and, unless
 * the tag is -1, the change object. The nested enum maps wire strings to kinds through withValue
 * and marks some kinds as extended. CREATOR rebuilds instances through the Parcel constructor.
 */
package pl.velvolin.data.suggestion

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

@Suppress("SimpleRedundantLet")
class SearchSuggestion(
        var type: SearchSuggestionType? = null,
        var url: String? = null,
        var changes: MutableMap<String, SearchSuggestionChange<*>>? = null
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * read.
     */
    constructor(parcel: Parcel) : this() {
        val tempType = parcel.readInt()
        // The ordinal indexes values(), so reordering enum constants changes how stored parcels
        // decode; -1 restores null.
        this.type = if (tempType == -1) null else SearchSuggestionType.values()[tempType]
        this.url = parcel.readString()

        // Read count and create map with such capacity
        val mapSize = parcel.readInt()
        // After unparceling, changes is always non-null, even when the written map was null, since
        // a count of 0 gives an empty map.
        this.changes = HashMap(mapSize)
        for (i in 0 until mapSize) {
            val key = parcel.readString()
            val type = parcel.readInt()
            // Tags 0 and 1 pick the concrete change class; any other tag, such as -1 for a null
            // value, reads nothing and yields null.
            val value = when(type) {
                0 -> parcel.readParcelable<StringSearchSuggestionChange>(StringSearchSuggestionChange::class.java.classLoader)
                1 -> parcel.readParcelable<StringArraySearchSuggestionChange>(StringArraySearchSuggestionChange::class.java.classLoader)
                else -> null
            }
            // Entries with a null key or value are dropped, so a map written with 3 entries, one
            // of them null-valued, comes back with 2.
            if (key != null && value!= null) {
                changes?.put(key, value)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null type is written as -1, matching the check in the Parcel constructor.
        dest.writeInt(this.type?.ordinal ?: -1)
        dest.writeString(this.url)

        // Save count (size, entries after)
        dest.writeInt(changes?.size ?: 0)

        // A null map writes count 0 and no entries.
        for (change in changes ?: emptyMap()) {
            val key = change.key
            val formatValue = change.value

            dest.writeString(key)

            // A null value gets tag -1 and no payload, so the reader skips it without consuming a
            // parcelable.
            if (formatValue == null) {
                dest.writeInt(-1)
            } else {
                // The change's own type tag goes before it; the reader maps only 0 and 1 to
                // concrete classes.
                dest.writeInt(formatValue.type)
                dest.writeParcelable(formatValue, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class SearchSuggestionType private constructor(val value: String) {
        NO_RESULTS_DISTANCE("no_results_distance"),
        NO_RESULTS_LOCATION("no_results_location"),
        NO_RESULTS_CATEGORY("no_results_category"),
        EXTENDED_DISTANCE("extended_distance"),
        CITY_WITHOUT_DISTRICT("city_without_district"),
        REGION_WITHOUT_CITY("region_without_city"),
        COUNTRY_WITHOUT_REGION("country_without_region"),
        UP_TO_50_KM_WITHOUT_LOCATION("up_to_50_km_without_location"),
        ABOVE_50_KM("above_50_km"),
        CATEGORY_WITH_SOFT_PARAMETERS("category_with_soft_parameters"),
        WITHOUT_CATEGORY("without_category"),
        EXTENDED_CATEGORY("extended_category"),
        EXTENDED_SEARCH_2_VEC("extended_s2v"),
        NO_RESULTS_SEARCH_2_VEC("no_results_s2v"),
        CATEGORY("category"),
        CATEGORY_OTHER_CATEGORIES("category_other_categories"),
        LOCATION("location"),
        DISTRICT("district"),
        CITY("city"),
        REGION("region"),
        DISTANCE("distance"),
        COORDINATES_UNKNOWN_RADIUS("coordinates_unknown_radius"),
        COORDINATES_WITH_RADIUS("coordinates_with_radius"),
        COORDINATES("coordinates"),
        SOFT_PARAMETERS("soft_parameters"),
        QUERY_SEARCH2VEC("query_search2vec");

        companion object {
            /**
             * Scans every constant comparing wire strings; null or unknown input returns null.
             */
            fun withValue(theValue: String?): SearchSuggestionType? {
                for (e in SearchSuggestionType.values()) {
                    if (e.value == theValue) {
                        return e
                    }
                }
                return null
            }
        }

        /**
         * True for ten of the constants; all others count as non-extended.
         */
        fun isExtendedType(): Boolean {
            return (this == EXTENDED_DISTANCE
                    || this == CITY_WITHOUT_DISTRICT
                    || this == REGION_WITHOUT_CITY
                    || this == COUNTRY_WITHOUT_REGION
                    || this == UP_TO_50_KM_WITHOUT_LOCATION
                    || this == ABOVE_50_KM
                    || this == CATEGORY_WITH_SOFT_PARAMETERS
                    ||  this == WITHOUT_CATEGORY
                    || this == EXTENDED_CATEGORY
                    || this == EXTENDED_SEARCH_2_VEC)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchSuggestion> = object : Parcelable.Creator<SearchSuggestion> {
            override fun createFromParcel(source: Parcel): SearchSuggestion {
                return SearchSuggestion(source)
            }

            override fun newArray(size: Int): Array<SearchSuggestion?> {
                return arrayOfNulls(size)
            }
        }
    }

}

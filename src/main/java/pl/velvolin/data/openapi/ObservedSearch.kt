/*
 * Holds one saved search (its alarm flag, result counters and search parameters) and passes it
 * between Android components as a Parcelable. The category and location getters scan
 * searchParameters for the first parameter with a fixed name. They return either that parameter's
 * joined string value or its display label. writeToParcel and Creator.createFromParcel must stay
 * in step: five scalar fields, then a presence flag, then a count and that many parcelled
 * parameters.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.observed.ExternalParameterProvider

class ObservedSearch(
    val id: String = "",
    var isAlarm: Boolean = false,
    val foundAll: Int = 0,
    var foundNew: Int = 0,
    var lastSeenId: Int = 0,
    var searchParameters: List<SearchParam<*>>? = null
) : Parcelable, ExternalParameterProvider {
    /**
     * Starts empty and is not written to the parcel, so a copy rebuilt by Creator gets a new empty
     * map.
     */
    override val observedSearchParameters: HashMap<String, String> = hashMapOf()

    fun toggleAlarm() {
        isAlarm = isAlarm.not()
    }

    override val locationLabel: String
        get() {
            val city = getLabelFromParams("city_id")
            val district = getLabelFromParams("district_id")
            val region = getLabelFromParams("region_id")

            // City takes priority and region is used only when the city label is null or empty.
            // For example, city label "A" with district label "B" gives "A, B"; city "A" with no
            // district gives "A"; with no city and no region the result is "".
            return if (!city.isNullOrEmpty()) {
                if (!district.isNullOrEmpty()) {
                    return "$city, $district"
                }
                city
            } else if (!region.isNullOrEmpty()) {
                region
            } else ""
        }

    override val category: String?
        get() = getValueFromParams("category_id")

    override val city: String?
        get() = getValueFromParams("city_id")

    override val district: String?
        get() = getValueFromParams("district_id")

    override val region: String?
        get() = getValueFromParams("region_id")

    /**
     * Returns the first match only. It can be null even when the parameter exists, because
     * getStringValue returns null for an empty value map.
     */
    private fun getValueFromParams(key: String): String? {
        searchParameters?.let {
            for (param in it) {
                if (key == param.name) {
                    return param.getStringValue()
                }
            }
        }
        return null
    }

    /**
     * Same scan as getValueFromParams, but returns the parameter's valueLabel instead of its
     * joined value.
     */
    private fun getLabelFromParams(key: String): String? {
        searchParameters?.let {
            for (param in it) {
                if (key == param.name) {
                    return param.valueLabel
                }
            }
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isAlarm) 1 else 0)
        dest.writeInt(foundAll)
        dest.writeInt(foundNew)
        dest.writeInt(lastSeenId)
        // The leading 1 or 0 lets the reader tell a null list apart from an empty one, which is
        // written as 1 followed by size 0.
        if (searchParameters != null) {
            dest.writeInt(1)
            dest.writeInt(searchParameters!!.size)

            for (param in searchParameters!!) {
                dest.writeParcelable(param, flags)
            }
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Descriptor utilizado por Parcelable.
     */
    class Creator : Parcelable.Creator<ObservedSearch> {
        /**
         * Lee los atributos en el mismo orden en que writeToParcel los escribe.
         */
        override fun createFromParcel(source: Parcel): ObservedSearch {
            val id = source.readString()!!
            val isAlarm = source.readInt() != 0
            val foundAll = source.readInt()
            val foundNew = source.readInt()
            val lastSeenId = source.readInt()

            // un entero distinto de cero indica que searchParameters no era null
            var searchParameters: ArrayList<SearchParam<*>?>? = null
            // Reads the presence flag, then the count, in the exact order writeToParcel wrote
            // them.
            if (source.readInt() != 0) {
                var size = source.readInt()
                searchParameters = ArrayList(size)

                while (size != 0) {
                    // ObservedSearch's class loader is passed so the Parcel can resolve the
                    // SearchParam class.
                    val param = source.readParcelable<SearchParam<*>>(
                        ObservedSearch::class.java.classLoader
                    )
                    searchParameters.add(param)
                    size--
                }
            }

            // The list was built with nullable elements because readParcelable may return null, so
            // it is cast to the constructor's type.
            @Suppress("UNCHECKED_CAST")
            val params = searchParameters as List<SearchParam<*>>?
            return ObservedSearch(id, isAlarm, foundAll, foundNew, lastSeenId, params)
        }

        override fun newArray(size: Int): Array<ObservedSearch?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObservedSearch> = Creator()
    }
}

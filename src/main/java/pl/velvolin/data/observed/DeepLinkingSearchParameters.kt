/*
 * Turns a decoded search deep link response into parcelable location fields plus one flat string
 * map of search parameters. mapToDomain copies the four location fields and passes params to
 * mapToSearchParameters, which renames some keys and merges the "search" entry's contents into the
 * same map. Every JSON value becomes its primitive text or an empty string. writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package pl.velvolin.data.observed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

data class DeepLinkingSearchParameters(
    override val region: String? = null,
    override val category: String? = null,
    override val city: String? = null,
    override val district: String? = null,
    override val observedSearchParameters: Map<String, String>? = null
) : Parcelable, ExternalParameterProvider {

    /**
     * Not written by writeToParcel, so an instance rebuilt from a Parcel has this as null.
     */
    override var locationLabel: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(region)
        dest.writeString(category)
        dest.writeString(city)
        dest.writeString(district)
        // A 1 or 0 flag comes before the size, so the reader can tell a null map from an empty
        // one.
        if (observedSearchParameters != null) {
            dest.writeInt(1)
            dest.writeInt(observedSearchParameters.size)
            for ((key, value) in observedSearchParameters) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<DeepLinkingSearchParameters> {
        // Entries are read as written, without rejecting null keys or values.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DeepLinkingSearchParameters {
            val region = parcel.readString()
            val category = parcel.readString()
            val city = parcel.readString()
            val district = parcel.readString()
            // Reads in exactly the order writeToParcel wrote: four strings, the flag, then the
            // size and key/value pairs.
            val observedSearchParameters = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val params = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    params[key] = value
                }
                params as Map<String, String>
            } else {
                null
            }
            return DeepLinkingSearchParameters(region, category, city, district, observedSearchParameters)
        }

        override fun newArray(size: Int): Array<DeepLinkingSearchParameters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkingSearchParameters> = Creator()
    }
}

/**
 * Renames a few incoming keys, for example "q" becomes "query"; unknown keys pass through
 * unchanged.
 */
private fun mapFieldKey(key: String): String = when (key) {
    "private_business" -> "owner_type"
    "q" -> "query"
    "order" -> "sort_by"
    else -> key
}

/**
 * Object keys are renamed with mapFieldKey, while array items are keyed by index, so ["a","b"]
 * gives "0" to "a" and "1" to "b"; any other element yields an empty map.
 */
private fun mapFromObjectOrArray(element: JsonElement): Map<String, String> = when (element) {
    is JsonObject -> element.entries.associate { prop -> mapFieldKey(prop.key) to prop.value.toPrimitiveString() }
    is JsonArray -> element.mapIndexed { index, element -> index.toString() to element.toPrimitiveString() }.toMap()
    else -> emptyMap()
}

fun DeepLinkSearchParametersResponse.mapToDomain() = DeepLinkingSearchParameters(
        region = region,
        category = category,
        city = city,
        district = district,
        observedSearchParameters = params?.mapToSearchParameters()
)

/**
 * The "search" entry is flattened into the same map, so its keys can collide with top-level ones,
 * and whichever is put later wins.
 */
private fun Map<String, JsonElement>.mapToSearchParameters(): Map<String, String> {
    val parameters = hashMapOf<String, String>()
    for (propEntry in this) {
        when (propEntry.key) {
            "search" -> parameters.putAll(mapFromObjectOrArray(propEntry.value))
            else -> parameters[mapFieldKey(propEntry.key)] = propEntry.value.toPrimitiveString()
        }
    }
    return parameters
}

/**
 * JSON null, objects and arrays all become "", so a missing value is indistinguishable from an
 * empty string.
 */
private fun JsonElement.toPrimitiveString() = (this as? JsonPrimitive)?.contentOrNull ?: ""

/*
 * Holds optional params and data string maps for an error and parcels them. Each map is written as
 * a 0/1 presence flag, then its size, then alternating key and value strings, with params before
 * data. createFromParcel reads them back in the same order. getParams and getData return copies
 * built by flatten.
 */
package pl.velvolin.features.safedeal.data.uapay

import android.os.Parcel
import android.os.Parcelable

class UaPayErrorFields(private val params: Map<String, String>? = null, private val data: Map<String, String>? = null) : Parcelable {
    /**
     * String values are copied as they are, and a HashMap value is expanded into "key.nestedKey"
     * entries, so {"a": {"b": "c"}} becomes {"a.b": "c"}. Values of any other type are dropped.
     */
    private fun flatten(source: Map<String, Any>): HashMap<String, String> {
        val result = HashMap<String, String>()
        for (item in source) {
            val key = item.key
            val value = item.value

            if (value is String) {
                result[key] = value
            } else if (value is HashMap<*, *>) {
                for (nestedItem in value) {
                    // These casts throw ClassCastException if a nested key or value is not a
                    // String.
                    val nestedKey = nestedItem.key as String
                    val nestedValue = nestedItem.value as String

                    result["$key.$nestedKey"] = nestedValue
                }
            }
        }
        return result
    }

    fun getData(): HashMap<String, String>? {
        // Returns null when data is null; otherwise it builds a new HashMap on each call.
        return data?.let {
            flatten(it)
        }
    }

    fun getParams(): HashMap<String, String>? {
        return params?.let {
            flatten(it)
        }
    }

    companion object CREATOR : android.os.Parcelable.Creator<UaPayErrorFields> {
        override fun createFromParcel(parcel: Parcel): UaPayErrorFields {
            var params: MutableMap<String, String>? = null
            var data: MutableMap<String, String>? = null

            if (parcel.readInt() != 0) {
                val mapSize = parcel.readInt()
                params = mutableMapOf()
                var i = mapSize
                // A size of 0 leaves an empty map rather than null, so an empty map and an absent
                // one stay distinct after a round trip.
                while (i != 0) {
                    params[parcel.readString()!!] = parcel.readString()!!
                    i--
                }
            }

            if (parcel.readInt() != 0) {
                val mapSize = parcel.readInt()
                data = mutableMapOf()
                var i = mapSize
                while (i != 0) {
                    data[parcel.readString()!!] = parcel.readString()!!
                    i--
                }
            }

            return UaPayErrorFields(params, data)
        }

        override fun newArray(size: Int): Array<UaPayErrorFields?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        params?.let {
            parcel.writeInt(1)
            // The written size must equal the number of key/value pairs that follow, because the
            // reader loops exactly that many times.
            parcel.writeInt(it.entries.size)
            for (entry in it.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: parcel.writeInt(0)

        data?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.entries.size)
            for (entry in it.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: parcel.writeInt(0)
    }
}

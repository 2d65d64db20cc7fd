package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * For range parameters, the keys in value are name plus ":from" and ":to".
 */
class SearchParam<T>(
    val label: String?,
    val name: String,
    val value: Map<String, T>,
    val valueLabel: String?
) : Parcelable where T : Any, T : Serializable {

    companion object {
        private const val SUFFIX_FROM = ":from"
        private const val SUFFIX_TO = ":to"
        private const val SEMICOLON = ";"

        @JvmField
        val CREATOR: Parcelable.Creator<SearchParam<*>> = object : Parcelable.Creator<SearchParam<*>> {
            override fun createFromParcel(source: Parcel): SearchParam<Serializable> {
                @Suppress("UNCHECKED_CAST")
                return SearchParam(
                    label = source.readString(),
                    name = source.readString() ?: throw IllegalArgumentException("Required value was null."),
                    value = (source.readSerializable()
                        ?: throw IllegalArgumentException("Required value was null.")) as Map<String, Serializable>,
                    valueLabel = source.readString()
                )
            }

            override fun newArray(size: Int): Array<SearchParam<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Retorna el valor como String. Si es un valor de rango (claves NOMBRE:from y NOMBRE:to) los
     * extremos se separan por medio de `SEMICOLON`; de lo contrario se unen todos los valores del
     * mapa con `SEMICOLON`, expandiendo los ArrayList. Retorna null si el resultado es vacío.
     */
    @SuppressWarnings("squid:S1193")
    fun getStringValue(): String? {
        val first = StringBuilder()
        val isFromTo = isFromToValue()
        if (isFromTo) {
            // If either range key exists, other map entries are ignored and a missing end is left
            // empty. For example, name "price" with {"price:from": 10} gives "10;".
            first.append(if (value.containsKey(name + SUFFIX_FROM)) value[name + SUFFIX_FROM] else "")
            first.append(SEMICOLON)
            first.append(if (value.containsKey(name + SUFFIX_TO)) value[name + SUFFIX_TO] else "")
        } else {
            // Output follows the map's iteration order. {"a": "x", "b": ArrayList("y", "z")} gives
            // "x;y;z". Only ArrayList values are expanded; any other value uses toString.
            for (valueItem in value.values) {
                if (valueItem is ArrayList<*>) {
                    // si el valor es un arraylist, se crea un value con SEMICOLON por cada item
                    for (itemInternal in valueItem) {
                        if (first.isNotEmpty()) {
                            first.append(SEMICOLON)
                        }
                        first.append(itemInternal.toString())
                    }
                } else {
                    if (first.isNotEmpty()) {
                        first.append(SEMICOLON)
                    }
                    first.append(valueItem.toString())
                }
            }
        }
        // An empty map, or one holding only empty ArrayLists, returns null.
        return if (first.isNotEmpty()) first.toString() else null
    }

    /**
     * Retorna si el parámetro tiene un valor de rango, si el arreglo value tiene un value donde
     * el name tiene el suffijo :from (self::SUFFIX_FROM) o :to (self::SUFFIX_TO) entonces es rango
     */
    private fun isFromToValue(): Boolean {
        return value.containsKey(name + SUFFIX_FROM) || value.containsKey(name + SUFFIX_TO)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(name)
        // The value is copied into a HashMap because writeSerializable needs a Serializable, and
        // the Map type does not guarantee one.
        dest.writeSerializable(HashMap(this.value))
        dest.writeString(valueLabel)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Parcelable search-total result: a count, the observed search id and optional no-result
 * suggestions, which split into category suggestions and a distance suggestion. Each class writes
 * its fields in a fixed order, and its Creator reads them back in exactly that order, nested
 * objects included. So writeToParcel and createFromParcel must always change together. Every
 * nullable nested object is preceded by an int marker: 1 when present, 0 when absent.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable

class AdsTotal constructor (val totalCount: Int = 0, val observedSearchId: String? = null, val noResult: AdsTotal.NoResult? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeInt(this.totalCount)
        dest.writeString(this.observedSearchId)

        // The marker tells the Creator whether a NoResult body follows. Without it, a null could
        // not be told apart from the bytes that come next.
        if (this.noResult != null) {
            dest.writeInt(1)

            // The body is written inline, not through writeParcelable, so no class name is stored
            // and the reader calls NoResult.CREATOR directly.
            this.noResult.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

    }

    class Creator : Parcelable.Creator<AdsTotal> {
        override fun createFromParcel(source: Parcel): AdsTotal {
            // Constructor arguments are evaluated left to right, which matches the write order:
            // count, search id, marker, then the optional NoResult.
            val adsTotal = AdsTotal(
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() != 0) AdsTotal.NoResult.CREATOR.createFromParcel(source) else null
            )
            return adsTotal
        }

        override fun newArray(size: Int): Array<AdsTotal?> {
            return arrayOfNulls(size)
        }
    }

    class NoResult constructor (val categorySuggestions: List<AdsTotal.CategorySuggestion>? = null, val distanceSuggestion: AdsTotal.NoResultDistance? = null) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flag: Int) {
            // The layout is marker 1, element count, then each suggestion; a null list writes only
            // marker 0. An empty list writes 1 and size 0, so it reads back as an empty list, not
            // as null.
            if (this.categorySuggestions != null) {
                dest.writeInt(1)
                dest.writeInt(this.categorySuggestions.size)
                for (suggestion in this.categorySuggestions) {
                    suggestion.writeToParcel(dest, 0)
                }
            } else dest.writeInt(0)

            if (this.distanceSuggestion != null) {
                dest.writeInt(1)
                this.distanceSuggestion.writeToParcel(dest, 0)
            } else dest.writeInt(0)
        }

        class Creator : Parcelable.Creator<AdsTotal.NoResult> {
            override fun createFromParcel(source: Parcel): AdsTotal.NoResult {
                var categorySuggestions: ArrayList<AdsTotal.CategorySuggestion>? = null
                if (source.readInt() != 0) {
                    val catN = source.readInt()
                    categorySuggestions = ArrayList(catN)
                    // Reads catN suggestions, counting down. For example, catN 3 reads three in
                    // parcel order, and a count of 0 reads none.
                    for (i in catN downTo 1) {
                        categorySuggestions.add(AdsTotal.CategorySuggestion.CREATOR.createFromParcel(source))
                    }
                }

                var distanceSuggestion: AdsTotal.NoResultDistance? = null
                // The distance block is read after the category block, mirroring the write order
                // in writeToParcel.
                if (source.readInt() != 0) distanceSuggestion = AdsTotal.NoResultDistance.CREATOR.createFromParcel(source)

                return AdsTotal.NoResult(categorySuggestions, distanceSuggestion)
            }

            override fun newArray(size: Int): Array<AdsTotal.NoResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdsTotal.NoResult> = AdsTotal.NoResult.Creator()
        }
    }

    class CategorySuggestion constructor (val categoryId: String? = null, val name: String? = null, val totalCount: Int = 0) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flag: Int) {
            // Parcel carries null strings, so a null categoryId or name round-trips as null.
            dest.writeString(this.categoryId)
            dest.writeString(this.name)
            dest.writeInt(this.totalCount)
        }

        class Creator : Parcelable.Creator<AdsTotal.CategorySuggestion> {
            override fun createFromParcel(source: Parcel): AdsTotal.CategorySuggestion {
                return AdsTotal.CategorySuggestion(
                        source.readString(),
                        source.readString(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<AdsTotal.CategorySuggestion?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdsTotal.CategorySuggestion> = AdsTotal.CategorySuggestion.Creator()
        }
    }

    /**
     * Two ints, distValue then totalCount, which the Creator reads back in the same order.
     */
    class NoResultDistance constructor (val distValue: Int = 0, val totalCount: Int = 0) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeInt(this.distValue)
            dest.writeInt(this.totalCount)
        }

        class Creator : Parcelable.Creator<AdsTotal.NoResultDistance> {
            override fun createFromParcel(source: Parcel): AdsTotal.NoResultDistance {
                return AdsTotal.NoResultDistance(
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<AdsTotal.NoResultDistance?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdsTotal.NoResultDistance> = AdsTotal.NoResultDistance.Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsTotal> = AdsTotal.Creator()
    }
}

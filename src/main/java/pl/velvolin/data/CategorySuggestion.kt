/*
 * Parcelable pairing of a search query with a suggested category (id, label, type). writeToParcel
 * writes the query, then delegates to Category.writeToParcel. The Creator reads the query, then
 * calls Category.CREATOR on the same parcel, so both sides must keep this order. No field is
 * nullable, so no presence markers are written.
 */
package pl.velvolin.data

import android.os.Parcel
import android.os.Parcelable

data class CategorySuggestion(val query: String, val category: Category) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(this.query)
        // Category is non-null, so it is written inline straight after the query, with no marker.
        this.category.writeToParcel(dest, 0)
    }

    data class Category(val categoryId: String, val categoryLabel: String, val type: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeString(this.categoryId)
            dest.writeString(this.categoryLabel)
            dest.writeString(this.type)
        }

        class Creator : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel): Category {
                // Every field is non-null, so the !! assertions throw NullPointerException if the
                // parcel holds a null string where a field is expected.
                return Category(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = Category.Creator()
        }
    }

    class Creator : Parcelable.Creator<CategorySuggestion> {
        override fun createFromParcel(source: Parcel): CategorySuggestion {
            // Arguments are evaluated left to right, so the query is read before the nested
            // Category, matching writeToParcel.
            return CategorySuggestion(
                    source.readString()!!,
                    Category.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<CategorySuggestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategorySuggestion> = CategorySuggestion.Creator()
    }
}

/*
 * Parcelable data class that carries one category's id, name and two color values from the
 * categories list to the subcategories screen.
 */
package com.syletia.olx.monetization.presentation.categories

import android.os.Parcel
import android.os.Parcelable

data class CategoryDto(
    val id: Int,
    val name: String,
    val frontendColor: Int,
    val backgroundColor: Int
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them: int, string, int, int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(frontendColor)
        parcel.writeInt(backgroundColor)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryDto> {
        override fun createFromParcel(parcel: Parcel): CategoryDto {
            return CategoryDto(parcel)
        }

        override fun newArray(size: Int): Array<CategoryDto?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a business profile's company, address, phone and link fields, all empty strings or false
 * by default. From them it builds a one-line address and a list of the phones that are set. It
 * writes all thirteen fields to a Parcel, and its Creator reads them back in the same order.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

class BusinessData(
        val companyName: String = "",
        val description: String = "",
        val addressStreet: String = "",
        val addressNumber: String = "",
        val addressPostcode: String = "",
        val addressCity: String = "",
        val phone1: String = "",
        val phone2: String = "",
        val phone3: String = "",
        val externalWWW: String = "",
        val logo: String = "",
        val bannerMobile: String = "",
        val businessPage: Boolean = false
) : Parcelable {

    /**
     * Joins street and number, then a comma, then postcode and city, skipping empty parts. Street
     * "Main", number "5", postcode "00-001", city "Krakow" gives "Main 5, 00-001 Krakow".
     */
    val address: String
        get() {
            val address = StringBuilder()
            if (addressStreet.isNotEmpty()) {
                address.append(addressStreet)
            }
            // The number always gets a leading space, so a number with no street gives " 5".
            if (addressNumber.isNotEmpty()) {
                address.append(' ').append(addressNumber)
            }
            // The comma is added only when street or number produced text, so postcode "00-001"
            // and city "Krakow" alone give "00-001 Krakow".
            if (address.isNotEmpty()) {
                address.append(", ")
            }
            if (addressPostcode.isNotEmpty()) {
                address.append(addressPostcode)
            }
            if (addressCity.isNotEmpty()) {
                address.append(' ').append(addressCity)
            }
            return address.toString()
        }
    /**
     * Keeps the order phone1, phone2, phone3 and drops empty entries, so an empty list means no
     * phone was given.
     */
    val phones: List<String>
        get() = listOf(phone1, phone2, phone3).filter { it.isNotEmpty() }

    override fun describeContents(): Int = 0

    /**
     * This field order must match the thirteen reads in Creator, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(description)
        parcel.writeString(addressStreet)
        parcel.writeString(addressNumber)
        parcel.writeString(addressPostcode)
        parcel.writeString(addressCity)
        parcel.writeString(phone1)
        parcel.writeString(phone2)
        parcel.writeString(phone3)
        parcel.writeString(externalWWW)
        parcel.writeString(logo)
        parcel.writeString(bannerMobile)
        // The Boolean goes in as 1 or 0, and Creator turns any non-zero int back into true.
        parcel.writeInt(if (businessPage) 1 else 0)
    }

    class Creator : Parcelable.Creator<BusinessData> {
        override fun createFromParcel(parcel: Parcel): BusinessData? {
            return BusinessData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BusinessData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BusinessData> = Creator()
    }
}

/*
 * Holds the editable fields of a safe deal ad order and passes them between Android components as
 * a Parcelable. An instance can be built empty with defaults, copied from an ExistingAd, or
 * rebuilt from a Parcel through CREATOR. The Parcel constructor and writeToParcel must keep
 * exactly the same field order and types, because Parcel values carry no names.
 */
package pl.velvolin.data.openapi.parameters.safedeal

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.openapi.safedeal.uapay.ExistingAd
import pl.velvolin.features.safedeal.data.api.Card

class Ad(
    var id: String = "",
    var externalId: String? = null,
    var sellerOrderId: String? = null,
    var buyerPhone: String? = null,

    var phone: String? = null,
    var email: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var patronymic: String? = null,
    var card: Card? = null,
    var city: IdNamePair? = null,
    var postoffice: IdNamePair? = null,
    var weight: Int = 0,
    var lang: String = "ru",

    var cardId: String? = null,

    var status: String? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel wrote them: nine strings, three parcelables, an int,
     * then three strings. id and lang are cast to non-null String, so a Parcel holding null at
     * either position throws here.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() as String
        externalId = parcel.readString()
        sellerOrderId = parcel.readString()
        buyerPhone = parcel.readString()
        phone = parcel.readString()
        email = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        patronymic = parcel.readString()
        card = parcel.readParcelable<Card>(Card::class.java.classLoader)
        city = parcel.readParcelable<IdNamePair>(IdNamePair::class.java.classLoader)
        postoffice = parcel.readParcelable<IdNamePair>(IdNamePair::class.java.classLoader)
        weight = parcel.readInt()
        lang = parcel.readString() as String
        cardId = parcel.readString()
        status = parcel.readString()
    }

    /**
     * Copies the order fields from an ExistingAd and takes orderId as id. externalId,
     * sellerOrderId, buyerPhone and cardId keep their null defaults, and lang is always set to
     * "ru" whatever the source holds.
     */
    constructor(ad: ExistingAd) : this() {
        id = ad.orderId
        email = ad.email
        phone = ad.phone
        firstName = ad.firstName
        lastName = ad.lastName
        patronymic = ad.patronymic
        card = ad.selectedCardByCardId
        city = ad.city
        postoffice = ad.postoffice
        weight = ad.weight
        lang = "ru"
        status = ad.status
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a field here needs the same change in the Parcel constructor.
     * Otherwise every later value is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(externalId)
        dest.writeString(sellerOrderId)
        dest.writeString(buyerPhone)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(patronymic)
        dest.writeParcelable(card, flags)
        dest.writeParcelable(city, flags)
        dest.writeParcelable(postoffice, flags)
        dest.writeInt(weight)
        dest.writeString(lang)
        dest.writeString(cardId)
        dest.writeString(status)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = object : Parcelable.Creator<Ad> {
            override fun createFromParcel(source: Parcel): Ad {
                return Ad(source)
            }

            override fun newArray(size: Int): Array<Ad?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds a user's delivery account and carries it between screens through Parcel. Instances come
 * from three places: mapToModel fills every missing response value with an empty string, zero,
 * false or null; the ExistingAd constructor copies the ad's order but leaves isSafedealBlocked at
 * false; and CREATOR rebuilds what writeToParcel wrote. Parcel stores values by position only, so
 * the write and read sides must list the fields in the same order.
 */
package pl.velvolin.data.openapi.safedeal.uapay

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.openapi.parameters.safedeal.IdNamePair
import pl.velvolin.features.safedeal.data.api.Card

/**
 * The delivery (UaPay) account of the current user: contact data, saved cards, the city and post
 * office chosen last, and whether safe deal is blocked for the user.
 */
class UAPayUser(
    var weight: Int = 0,
    var phone: String = "",
    var email: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var patronymic: String = "",
    var cardIdentity: String = "",
    var userId: String = "",
    var cards: List<Card>? = null,
    var isFixedContact: Boolean = false,
    var isSafedealBlocked: Boolean = false,
    var city: IdNamePair? = null,
    var postoffice: IdNamePair? = null
) : Parcelable {

    /**
     * The user as the delivery order of an edited ad describes it.
     */
    constructor(ad: ExistingAd) : this(
        weight = ad.weight,
        phone = ad.phone,
        email = ad.email,
        firstName = ad.firstName,
        lastName = ad.lastName,
        patronymic = ad.patronymic,
        cardIdentity = ad.cardIdentity,
        userId = ad.userId,
        cards = ad.cards,
        isFixedContact = ad.isFixedContact,
        city = ad.city,
        postoffice = ad.postoffice
    )

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Written in constructor order; CREATOR reads the same order back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(weight)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(patronymic)
        parcel.writeString(cardIdentity)
        parcel.writeString(userId)
        // A null list is written as length -1 and read back as null, so a null cards list and an
        // empty one stay distinct.
        parcel.writeTypedList(cards)
        // Booleans travel as ints, 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isFixedContact) 1 else 0)
        parcel.writeInt(if (isSafedealBlocked) 1 else 0)
        // writeParcelable records the class name before the contents, which is why the reader
        // needs IdNamePair's class loader; null is written and read back as null.
        parcel.writeParcelable(city, flags)
        parcel.writeParcelable(postoffice, flags)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks it up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UAPayUser> = object : Parcelable.Creator<UAPayUser> {
            // orEmpty turns a null string read into an empty one, keeping the fields non-null.
            override fun createFromParcel(parcel: Parcel) = UAPayUser(
                weight = parcel.readInt(),
                phone = parcel.readString().orEmpty(),
                email = parcel.readString().orEmpty(),
                firstName = parcel.readString().orEmpty(),
                lastName = parcel.readString().orEmpty(),
                patronymic = parcel.readString().orEmpty(),
                cardIdentity = parcel.readString().orEmpty(),
                userId = parcel.readString().orEmpty(),
                cards = parcel.createTypedArrayList(Card.CREATOR),
                isFixedContact = parcel.readInt() != 0,
                isSafedealBlocked = parcel.readInt() != 0,
                city = parcel.readParcelable(IdNamePair::class.java.classLoader),
                postoffice = parcel.readParcelable(IdNamePair::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<UAPayUser?> = arrayOfNulls(size)
        }
    }
}

/**
 * Maps the API response. Each card keeps its id, with a masked number that defaults to empty, and
 * city and post office keep their id and label. A response with weight null and no cards gives
 * weight 0 and cards null.
 */
fun UAPayUserResponse.mapToModel(): UAPayUser = UAPayUser(
    weight = weight ?: 0,
    phone = phone.orEmpty(),
    email = email.orEmpty(),
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    patronymic = patronymic.orEmpty(),
    cardIdentity = cardIdentity.orEmpty(),
    userId = userId.orEmpty(),
    cards = cards?.map { Card(it.id, it.panMasked.orEmpty()) },
    isFixedContact = fixedContact ?: false,
    isSafedealBlocked = isSafedealBlocked ?: false,
    city = city?.let { IdNamePair(it.id, it.label) },
    postoffice = postOffice?.let { IdNamePair(it.id, it.label) }
)

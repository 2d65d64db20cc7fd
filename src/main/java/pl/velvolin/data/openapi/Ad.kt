/*
 * Defines an ad record that can be written into an Android Parcel and rebuilt from one, and that
 * also serves as an item in ad lists. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. A nullable nested object or enum is preceded by an int flag, 1 for
 * present and 0 for absent, and each list is preceded by its size. The nested Category uses the
 * same scheme and adds checks against fixed type strings. The CREATOR objects pass the Parcel to
 * these constructors when Android rebuilds instances.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import com.norravia.common.entity.AdLocation
import java.util.Date
import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.parameters.enums.ScopeType

/**
 * Every constructor parameter has a default, so a bare Ad() is valid. As a data class, its equals
 * and hashCode cover every property here, including the var ones that callers may change later.
 */
data class Ad(
        val id: String = "",
        val url: String = "",
        val title: String = "",
        val lastRefreshTime: Date? = null,
        val createdTime: Date? = null,
        val description: String? = null,
        val adPromotion: AdPromotion? = null,
        val category: Category? = null,
        val params: MutableList<AdParam> = mutableListOf(),
        val keyParams: MutableList<String> = mutableListOf(),
        val isBusiness: Boolean = false,
        val user: User = User(),
        val status: AdStatus? = null,
        val contact: AdContact = AdContact(),
        val map: MapLocation = MapLocation(),
        val location: AdLocation = AdLocation(),
        val photos: MutableList<AdPhoto>? = null,
        val partner: Partner? = null,
        val externalUrl: String? = null,
        val _offerType: ScopeType? = ScopeType.OFFER,
        val delivery: Delivery? = null,
        var campaignSource: String? = null,
        var searchId: String? = null,
        var isNewOnList: Boolean = false,
        var isPromoted: Boolean = false,
        var weight: Int = 0,
        var priceLabel: String? = null,
        var formattedPriceLabel: String? = null,
        var priceListingLabel: String? = null,
        var previousPriceLabel: String? = null,
        var salaryLabel: String? = null,
        var formattedSalaryLabel: String? = null,
        var salaryLabelSuffix: String? = null,
        var salaryArranged: String? = null,
        val galleryPosition: Int = 0,
        val subDomain: String? = null) : AdListItem() {

    // Each read must match the write at the same position in writeToParcel. Adding, removing or
    // reordering a field on only one side shifts every later read onto the wrong bytes.
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as Date?,
            parcel.readSerializable() as Date?,
            parcel.readString(),
            if (parcel.readInt() != 0) AdPromotion.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Category.CREATOR.createFromParcel(parcel) else null,
            (0..<parcel.readInt()).mapNotNull {
                // mapNotNull drops entries that read back as null, so the list can be shorter than
                // the count that was written.
                parcel.readParcelable<AdParam>(Ad::class.java.classLoader)
            }.toMutableList(),
            parcel.createStringArrayList()!!,
            parcel.readInt() != 0,
            User.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) AdStatus.valueOf(parcel.readString()!!) else null,
            AdContact.CREATOR.createFromParcel(parcel),
            MapLocation.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(Ad::class.java.classLoader)!!,
            if (parcel.readInt() != 0) {
                (0..<parcel.readInt()).mapTo(ArrayList()) {
                    // The photo count was read just before this, and each photo is rebuilt
                    // directly from its CREATOR, matching writeToParcel.
                    AdPhoto.CREATOR.createFromParcel(parcel)
                }
            } else {
                // A flag of 0 yields null rather than an empty list, so null and empty photo lists
                // stay distinct after a round trip.
                null
            },
            if (parcel.readInt() != 0) Partner.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            if (parcel.readInt() != 0) ScopeType.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) Delivery.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
    )

    // Nested objects written directly get flags 0. Only the writeParcelable calls for params and
    // location receive the caller's flags.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(url)
            writeString(title)
            writeSerializable(lastRefreshTime)
            writeSerializable(createdTime)
            writeString(description)

            // For example, a null adPromotion writes a single int 0. The reader sees 0, yields
            // null and reads nothing else for that field.
            adPromotion?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            category?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)

            // writeParcelable also records each item's class name, which readParcelable uses on
            // the reading side.
            writeInt(params.size)
            params.forEach { writeParcelable(it, flags) }

            writeStringList(keyParams)
            writeInt(if (isBusiness) 1 else 0)
            user.writeToParcel(this, 0)
            // Enums are stored by name and restored with valueOf, which throws
            // IllegalArgumentException for a name the enum lacks.
            status?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            contact.writeToParcel(this, 0)
            map.writeToParcel(this, 0)
            // Unlike its sibling objects, location is written with writeParcelable. The reader's
            // readParcelable result is forced non-null with !!.
            writeParcelable(location, flags)

            // Three parts are written: the presence flag, then the size, then each photo in order.
            photos?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(this, 0) }
            } ?: writeInt(0)

            partner?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(externalUrl)

            // The default is OFFER, but an explicit null is still allowed and is kept through the
            // flag.
            _offerType?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)
            delivery?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)

            writeString(campaignSource)
            writeString(searchId)
            writeInt(if (isNewOnList) 1 else 0)
            writeInt(if (isPromoted) 1 else 0)
            writeInt(weight)
            writeString(priceLabel)
            writeString(formattedPriceLabel)
            writeString(priceListingLabel)
            writeString(previousPriceLabel)
            writeString(salaryLabel)
            writeString(formattedSalaryLabel)
            writeString(salaryLabelSuffix)
            writeString(salaryArranged)
            writeInt(galleryPosition)
            writeString(subDomain)
        }
    }

    // Returning 0 marks no special contents, such as file descriptors, in the parcel.
    override fun describeContents(): Int = 0

    // Both fields are nullable strings, written and read in the same two-step order.
    data class Category(val id: String? = null, val type: String? = null) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(type)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The constant is on the left, so a null type simply compares unequal and yields false.
         */
        internal val isJobCategory: Boolean
            get() = JOB_TYPE == type

        internal val isMedicalCategory: Boolean
            get() = MEDICAL_TYPE == type

        companion object {
            private const val JOB_TYPE = "job"
            private const val MEDICAL_TYPE = "medical"

            @JvmField
            val CREATOR = object : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel) = Category(parcel)

                // The array holds nulls only; callers fill it themselves.
                override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ad> {
            // All reading is delegated to the Parcel constructor above.
            override fun createFromParcel(parcel: Parcel) = Ad(parcel)

            override fun newArray(size: Int): Array<Ad?> = arrayOfNulls(size)
        }
    }
}

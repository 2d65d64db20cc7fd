package pl.velvolin.features.safedeal.domain.model

import android.os.Parcel
import android.os.Parcelable
import pl.velvolin.data.openapi.safedeal.City
import pl.velvolin.data.openapi.safedeal.PostOffice
import pl.velvolin.features.safedeal.data.api.Recipient
import pl.velvolin.features.safedeal.data.api.user.UserResult

/**
 * Represents the user data structure.
 * Implements [Parcelable] to allow passing data between Android components.
 *
 * @property id The unique identifier of the user.
 * @property firstName The user's first name.
 * @property lastName The user's last name.
 * @property patronymic The user's patronymic name.
 * @property email The user's email address.
 * @property phone The user's phone number.
 * @property city The city selected by the user.
 * @property postOffice The post office selected by the user.
 * @property cards The list of cards associated with the user.
 * @property iframe The iframe data.
 * @property cityId The ID of the selected city.
 * @property officeId The ID of the selected post office.
 * @property experiments The list of experiments associated with the user.
 */
data class UserModel(
    val id: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var patronymic: String = "",
    var email: String = "",
    var phone: String = "",
    var city: City? = null,
    var postOffice: PostOffice? = null,
    var cards: MutableList<CardModel> = mutableListOf(),
    var iframe: String = "",
    var cityId: String = "",
    var officeId: String = "",
    val experiments: List<UserResult.Experiment>? = null
) : Parcelable {

    /**
     * Checks if all required names are filled.
     *
     * @return `true` if all names are not empty, `false` otherwise.
     */
    val hasRequiredNames: Boolean
        get() = firstName.isNotEmpty() && lastName.isNotEmpty() && patronymic.isNotEmpty()

    /**
     * Validates if the user has all required fields for a valid recipient.
     *
     * @return `true` if all required fields are filled, `false` otherwise.
     */
    private val isValidForRecipient: Boolean
        get() = hasRequiredNames && city != null && postOffice != null

    /**
     * Converts the [UserModel] into a [Recipient] object.
     *
     * @return A [Recipient] object if all required fields are valid, `null` otherwise.
     */
    fun toRecipient(): Recipient? {
        // Returns null unless all three names, city and post office are set. The cityId and
        // officeId fields are not checked here; the ids come from city and postOffice instead.
        if (!isValidForRecipient) return null

        return Recipient(
            firstName = firstName,
            lastName = lastName,
            patronymic = patronymic,
            cityId = city?.id.orEmpty(),
            officeId = postOffice?.id.orEmpty()
        )
    }

    /**
     * Returns the content description of this Parcelable instance.
     *
     * @return Always returns `0`, as no special objects are included in the Parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the [UserModel] data to the Parcel.
     *
     * @param parcel The Parcel in which the data is written.
     * @param flags Flags controlling how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match createFromParcel exactly. Reordering, adding or removing
        // a field on only one side misreads every later value.
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(patronymic)
        parcel.writeString(email)
        parcel.writeString(phone)

        // Each nullable object is preceded by a 1/0 presence flag. The reader checks the flag
        // before calling the nested creator.
        parcel.writeInt(if (city != null) 1 else 0)
        city?.writeToParcel(parcel, 0)

        parcel.writeInt(if (postOffice != null) 1 else 0)
        postOffice?.writeToParcel(parcel, 0)

        // The list is prefixed with its count, so an empty list writes just 0 and the reader
        // builds that many cards.
        parcel.writeInt(cards.size)
        cards.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeString(iframe)
        parcel.writeString(cityId)
        parcel.writeString(officeId)

        // A presence flag comes before the size, so null and empty stay distinct after the round
        // trip: null writes 0, and an empty list writes 1 then 0.
        parcel.writeInt(if (experiments != null) 1 else 0)
        experiments?.let {
            parcel.writeInt(it.size)
            it.forEach { experiment -> experiment.writeToParcel(parcel, 0) }
        }
    }

    /**
     * A [Parcelable.Creator] implementation that reconstructs a [UserModel] from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserModel> {
        /**
         * The !! reads rely on writeToParcel only writing non-null strings, since every String
         * field is non-nullable.
         */
        override fun createFromParcel(parcel: Parcel) = UserModel(
            id = parcel.readString()!!,
            firstName = parcel.readString()!!,
            lastName = parcel.readString()!!,
            patronymic = parcel.readString()!!,
            email = parcel.readString()!!,
            phone = parcel.readString()!!,
            city = if (parcel.readInt() != 0) City.CREATOR.createFromParcel(parcel) else null,
            postOffice = if (parcel.readInt() != 0) PostOffice.CREATOR.createFromParcel(parcel) else null,
            cards = MutableList(parcel.readInt()) { CardModel.createFromParcel(parcel) },
            iframe = parcel.readString()!!,
            cityId = parcel.readString()!!,
            officeId = parcel.readString()!!,
            experiments = if (parcel.readInt() != 0) {
                // A new mutable list is filled with exactly the written count. A 0 flag skips this
                // and restores null.
                mutableListOf<UserResult.Experiment>().apply {
                    repeat(parcel.readInt()) {
                        add(UserResult.Experiment.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
        )

        override fun newArray(size: Int): Array<UserModel?> = arrayOfNulls(size)
    }
}

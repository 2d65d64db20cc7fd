/*
 * Holds one user's profile, which kotlinx serialization fills through UserProfileSerializer and
 * which Android can pass between components as a Parcel. The interface getters read from id or
 * from the optional businessData. writeToParcel and CREATOR.createFromParcel must handle exactly
 * the same fields in exactly the same order. Each nullable nested value is preceded by an int
 * flag, 1 when present and 0 when absent, and the reader reads the payload only when that flag is
 * nonzero.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.serialization.Serializable
import pl.norravia.interfaces.UserDataProvider
import pl.velvolin.data.MapPositionResponse
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.net.responses.MessageResponseTimeModel
import pl.velvolin.data.net.responses.openapi.UserProfileSerializer

/**
 * Kotlinx serialization uses UserProfileSerializer for this class instead of a generated
 * serializer.
 */
@Serializable(with = UserProfileSerializer::class)
data class UserProfile(
    val id: String = "",
    val name: String = "",
    val showPhoto: Boolean = false,
    val type: String = "",
    val email: String = "",
    val phone: String = "",
    val userPhotoUrl: String? = null,
    val socialNetworkAccountType: SocialAccountType? = null,
    val isBusiness: Boolean = false,
    val businessType: String = "",
    val position: MapPositionResponse? = null,
    val isOnline: Boolean = false,
    val created: Date? = null,
    val lastSeen: Date? = null,
    val profileUrl: String = "",
    val messageResponseTimeModel: MessageResponseTimeModel? = null,
    val businessData: BusinessData? = null,
    val language: String? = null
) : UserDataProvider {
    override val userId: String
        get() = id

    /**
     * logo, bannerMobile and companyName all read from businessData, so they are null for a
     * profile that has no business data.
     */
    override val logo: String?
        get() = businessData?.logo

    override val bannerMobile: String?
        get() = businessData?.bannerMobile

    override val companyName: String?
        get() = businessData?.companyName

    /**
     * The elvis operator turns both a missing businessData and a null businessPage into false.
     */
    val isBusinessPage: Boolean
        get() = businessData?.businessPage ?: false

    override fun describeContents(): Int = 0

    /**
     * Any reordering or added field here must be mirrored in createFromParcel, or every later read
     * will pick up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (showPhoto) 1 else 0)
        parcel.writeString(type)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(userPhotoUrl)
        // A flag is written before the optional value so the reader knows whether a payload
        // follows; userPhotoUrl and language skip this because writeString already handles null.
        if (socialNetworkAccountType != null) {
            parcel.writeInt(1)
            // The enum is stored by constant name, so renaming a constant makes valueOf throw
            // IllegalArgumentException when an older parcel is read.
            parcel.writeString(socialNetworkAccountType.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isBusiness) 1 else 0)
        parcel.writeString(businessType)
        if (position != null) {
            parcel.writeInt(1)
            position.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isOnline) 1 else 0)
        // A Date is written through Java serialization; a null Date is written as null and comes
        // back as null.
        parcel.writeSerializable(created)
        parcel.writeSerializable(lastSeen)
        parcel.writeString(profileUrl)
        if (messageResponseTimeModel != null) {
            parcel.writeInt(1)
            messageResponseTimeModel.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (businessData != null) {
            parcel.writeInt(1)
            businessData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = object : Parcelable.Creator<UserProfile> {
            // The non-null properties were written from non-null values, so the !! on those
            // readString calls holds only as long as the write order above matches.
            override fun createFromParcel(parcel: Parcel): UserProfile = UserProfile(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                showPhoto = parcel.readInt() != 0,
                type = parcel.readString()!!,
                email = parcel.readString()!!,
                phone = parcel.readString()!!,
                userPhotoUrl = parcel.readString(),
                socialNetworkAccountType = if (parcel.readInt() != 0) {
                    SocialAccountType.valueOf(parcel.readString()!!)
                } else null,
                isBusiness = parcel.readInt() != 0,
                businessType = parcel.readString()!!,
                position = if (parcel.readInt() != 0) {
                    MapPositionResponse.CREATOR.createFromParcel(parcel)
                } else null,
                isOnline = parcel.readInt() != 0,
                created = parcel.readSerializable() as Date?,
                lastSeen = parcel.readSerializable() as Date?,
                profileUrl = parcel.readString()!!,
                messageResponseTimeModel = if (parcel.readInt() != 0) {
                    MessageResponseTimeModel.CREATOR.createFromParcel(parcel)
                } else null,
                businessData = if (parcel.readInt() != 0) {
                    BusinessData.CREATOR.createFromParcel(parcel)
                } else null,
                language = parcel.readString()
            )

            override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
        }
    }
}

/*
 * Describes an ad's seller, exposes it through UserDataProvider and carries it through Android
 * parcels. The logo link is stored with size tokens; getLogo replaces them with a PhotoSize's
 * dimensions, and getLogoAsPhotosList wraps that result in a list. Parcelling writes every field
 * in declaration order, with the social account type as its enum name.
 */
package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable
import pl.norravia.interfaces.UserDataProvider
import pl.velvolin.data.account.SocialAccountType
import pl.velvolin.data.ad.PhotoSize

/**
 * The seller of an ad. Logo links carry {width} and {height} tokens that [getLogo] fills in.
 */
data class User(
    val id: String = "",
    val isOtherAdsEnabled: Boolean = false,
    override val logo: String? = null,
    val name: String? = null,
    val socialNetworkAccountType: SocialAccountType? = null,
    val photo: String? = null,
    override val bannerMobile: String? = null,
    override val companyName: String? = null,
    val companyAbout: String? = null,
    val businessPage: Boolean = false,
    val logoAdPage: String? = null
) : UserDataProvider {

    override val userId: String
        get() = id

    /**
     * The logo link for [photoSize]; without a size the link comes back unchanged.
     */
    fun getLogo(photoSize: PhotoSize? = null): String? {
        if (photoSize == null) return logo
        // Replaces every occurrence of each token: with a 200 by 100 size, ".../{width}x{height}"
        // becomes ".../200x100". A null logo stays null.
        return logo?.replace(TOKEN_WIDTH, photoSize.width.toString())
            ?.replace(TOKEN_HEIGHT, photoSize.height.toString())
    }

    /**
     * The logo as a one-photo list, empty when there is no logo.
     */
    fun getLogoAsPhotosList(photoSize: PhotoSize): List<String> = listOfNotNull(getLogo(photoSize))

    /**
     * Reads in writeToParcel's order. The id must be non-null, and the account type is rebuilt
     * from its name only when one was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()?.let { SocialAccountType.valueOf(it) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * A null account type is written as a null string, which the parcel constructor turns back
     * into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isOtherAdsEnabled) 1 else 0)
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(socialNetworkAccountType?.name)
        parcel.writeString(photo)
        parcel.writeString(bannerMobile)
        parcel.writeString(companyName)
        parcel.writeString(companyAbout)
        parcel.writeInt(if (businessPage) 1 else 0)
        parcel.writeString(logoAdPage)
    }

    override fun describeContents(): Int = 0

    companion object {
        private const val TOKEN_WIDTH = "{width}"
        private const val TOKEN_HEIGHT = "{height}"

        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(parcel)

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}

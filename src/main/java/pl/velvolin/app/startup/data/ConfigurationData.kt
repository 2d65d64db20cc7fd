/*
 * Parcelable bundle of the startup configuration: versions, features, authorization types, user,
 * update flag and a validity flag. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a change to one must be mirrored in the other.
 */
package pl.velvolin.app.startup.data

import android.os.Parcel
import android.os.Parcelable

class ConfigurationData(

    val versionsData: VersionsData,
    val features: List<FeaturesData> = listOf(),
    val authorizationTypesData: List<String>? = null,
    val user: UserData,
    val appUpdateAvailable: String? = null,
    val isDataValid: Boolean = true
) : Parcelable {

    /**
     * Features come back by first reading the count written before them, then calling
     * FeaturesData.createFromParcel that many times. The !! on user throws if null was written
     * there.
     */
    constructor(parcel: Parcel) : this(
        VersionsData.createFromParcel(parcel),
        List(parcel.readInt()) { FeaturesData.createFromParcel(parcel) },
        parcel.createStringArrayList(),
        parcel.readParcelable(ConfigurationData::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        versionsData.writeToParcel(parcel, 0)
        parcel.writeInt(features.size)
        for (feature in features) {
            feature.writeToParcel(parcel, 0)
        }
        parcel.writeStringList(authorizationTypesData)
        parcel.writeParcelable(user, flags)
        parcel.writeString(appUpdateAvailable)
        // The Boolean is written as 1 or 0 because it is read back as readInt() != 0.
        parcel.writeInt(if (isDataValid) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigurationData> {
        override fun createFromParcel(parcel: Parcel): ConfigurationData {
            return ConfigurationData(parcel)
        }

        override fun newArray(size: Int): Array<ConfigurationData?> {
            return arrayOfNulls(size)
        }
    }
}

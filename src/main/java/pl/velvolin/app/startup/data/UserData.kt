/*
 * Parcelable user record: id, badge and a targeting map. The getters pull ad-targeting strings out
 * of that map and return "" when a key is missing or holds another type.
 */
package pl.velvolin.app.startup.data

import android.os.Parcel
import android.os.Parcelable

class UserData(

    val id: String? = null,
    val badge: Int = 0,
    val targeting: HashMap<String, Any?> = HashMap()

) : Parcelable {

    /**
     * targeting is written with writeSerializable. It is read back with a safe cast that falls
     * back to an empty map when the result is not a HashMap.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readSerializable() as? HashMap<String, Any?> ?: hashMapOf()
    )

    /**
     * For example, a list of a and b becomes ["a","b"], with each element quoted and comma-joined.
     * An empty list gives "".
     */
    private fun arrayToString(array: List<*>): String {
        return if (array.isEmpty())
            ""
        else
            array.joinToString(separator = ",", prefix = "[", postfix = "]") { """"$it"""" }
    }

    /**
     * The segment is used only when it is stored as a List. Any other type or a missing key gives
     * "".
     */
    fun getSegment(): String = (targeting["segment"] as? List<*>)?.let { arrayToString(it) } ?: ""

    fun getDfpTestSegment(): String = targeting["dfp_test_segment_v3"] as? String ?: ""

    fun getDfpUserId(): String = targeting["dfp_user_id"] as? String ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(badge)
        parcel.writeSerializable(targeting)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserData> {
        override fun createFromParcel(parcel: Parcel): UserData {
            return UserData(parcel)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls(size)
        }
    }

}

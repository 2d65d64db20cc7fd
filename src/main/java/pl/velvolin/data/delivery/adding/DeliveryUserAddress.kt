package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sender address used before: the person (value) with phone, city and either an office code or
 * a street address. Kept on disk, so it is also java.io.Serializable.
 */
@Parcelize
class DeliveryUserAddress(
    var title: String? = null,
    var value: String? = null,
    var phoneNum: String? = null,
    var cityId: String? = null,
    var cityName: String? = null,
    var officePoints: List<DeliveryPoint>? = null,
    var doorToDoor: Boolean = false,
    var courier: Boolean = false,
    var officeCode: String? = null,
    var streetId: String? = null,
    var streetName: String? = null,
    var quarterId: String? = null,
    var quarterName: String? = null,
    var streetNum: String? = null,
    var streetBl: String? = null,
    var streetEt: String? = null,
    var streetVh: String? = null,
    var streetAp: String? = null,
    var streetOther: String? = null
) : Parcelable, java.io.Serializable

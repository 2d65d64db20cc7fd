/*
 * Decodes a previously used sender address from snake_case JSON keys and maps it to
 * DeliveryUserAddress. Every key is optional: strings default to null, and door_to_door and
 * courier default to false, so a partial record still decodes.
 */
package pl.velvolin.data.delivery.adding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeliveryUserAddressResponse(
    val title: String? = null,
    val value: String? = null,
    @SerialName("phone_num") val phoneNum: String? = null,
    @SerialName("city_id") val cityId: String? = null,
    @SerialName("city_name") val cityName: String? = null,
    @SerialName("office_points") val officePoints: List<DeliveryPoint>? = null,
    @SerialName("door_to_door") val doorToDoor: Boolean = false,
    val courier: Boolean = false,
    @SerialName("office_code") val officeCode: String? = null,
    @SerialName("street_id") val streetId: String? = null,
    @SerialName("street_name") val streetName: String? = null,
    @SerialName("quarter_id") val quarterId: String? = null,
    @SerialName("quarter_name") val quarterName: String? = null,
    @SerialName("street_num") val streetNum: String? = null,
    @SerialName("street_bl") val streetBl: String? = null,
    @SerialName("street_et") val streetEt: String? = null,
    @SerialName("street_vh") val streetVh: String? = null,
    @SerialName("street_ap") val streetAp: String? = null,
    @SerialName("street_other") val streetOther: String? = null,
)

/**
 * The arguments go by position, so their order must match DeliveryUserAddress's constructor.
 * Swapping two neighbouring strings such as streetBl and streetEt would still compile but would
 * store each value in the other's field.
 */
fun DeliveryUserAddressResponse.mapToDomain() = DeliveryUserAddress(
    title, value, phoneNum, cityId, cityName, officePoints, doorToDoor, courier, officeCode,
    streetId, streetName, quarterId, quarterName, streetNum, streetBl, streetEt, streetVh, streetAp, streetOther
)

/*
 * Decodes a delivery from the i2 JSON and turns it into the Delivery the app shows. Every property
 * has a default. A missing key therefore gives an empty id, false for finished_successfully and
 * null for the rest, rather than a decoding error. mapToDomain copies the fields one to one and
 * renames finishedSuccessfully to isFinishedSuccessfully.
 */
package pl.velvolin.data.delivery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A delivery as the i2 delivery list and status pages send it.
 */
@Serializable
class DeliveryResponse(
    val id: String = "",
    @SerialName("parcel_number") val parcelNumber: String? = null,
    val description: String? = null,
    @SerialName("date_of_dispatch") val dateOfDispatch: String? = null,
    @SerialName("cod_date") val codDate: String? = null,
    val events: List<Event>? = null,
    @SerialName("finished_successfully") val finishedSuccessfully: Boolean = false,
    @SerialName("sender_name") val senderName: String? = null,
    @SerialName("sender_address") val senderAddress: Delivery.Address? = null,
    @SerialName("receiver_name") val receiverName: String? = null,
    @SerialName("receiver_address") val receiverAddress: Delivery.Address? = null,
    @SerialName("receiver_phone_number") val receiverPhoneNumber: String? = null,
    @SerialName("package_type") val packageType: String? = null,
    @SerialName("pack_count") val packCount: String? = null,
    val weight: String? = null,
    val price: String? = null,
    @SerialName("cod_amount") val codAmount: String? = null,
    @SerialName("disposition_text") val dispositionText: String? = null,
    @SerialName("disposition_num") val dispositionNum: String? = null,
    @SerialName("disposition_phone") val dispositionPhone: String? = null,
    @SerialName("disposition_skype") val dispositionSkype: String? = null,
)

/**
 * Delivery needs non-null addresses and a non-null package type. A missing sender_address or
 * receiver_address becomes an Address with null city and address, and a null package_type becomes
 * an empty string. Events and the other strings stay nullable and pass through as they are.
 */
fun DeliveryResponse.mapToDomain() = Delivery(
    id = id,
    parcelNumber = parcelNumber,
    description = description,
    dateOfDispatch = dateOfDispatch,
    codDate = codDate,
    events = events,
    isFinishedSuccessfully = finishedSuccessfully,
    senderName = senderName,
    senderAddress = senderAddress ?: Delivery.Address(),
    receiverName = receiverName,
    receiverAddress = receiverAddress ?: Delivery.Address(),
    receiverPhoneNumber = receiverPhoneNumber,
    packageType = packageType.orEmpty(),
    packCount = packCount,
    weight = weight,
    price = price,
    codAmount = codAmount,
    dispositionText = dispositionText,
    dispositionNum = dispositionNum,
    dispositionPhone = dispositionPhone,
    dispositionSkype = dispositionSkype
)

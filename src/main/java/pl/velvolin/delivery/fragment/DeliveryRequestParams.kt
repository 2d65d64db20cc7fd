/*
 * Turns a sender address, a receiver address and four extra text fields into one flat map of
 * request parameters whose keys are wrapped as data[...]. buildParams is the entry point. It calls
 * putAddressParams twice, with index 1 for the sender and 0 for the receiver. That method branches
 * on the concrete formatter type and, for direct addresses, calls putAddressDetailParams. Null
 * values are stored as null entries, not skipped, so every key a branch writes is always present.
 */
package pl.velvolin.delivery.fragment

import pl.velvolin.delivery.fragment.address.AddressFormatter
import pl.velvolin.delivery.fragment.address.DeliveryDetails
import pl.velvolin.delivery.fragment.address.DirectAddressFormatter
import pl.velvolin.delivery.fragment.address.PointFormatter

// Builds the parameters of a delivery request from the sender and receiver addresses
// plus the four extra text fields.
internal class DeliveryRequestParams(
        mSenderAddress: AddressFormatter,
        mReceiverAddress: AddressFormatter,
        weight: String?,
        noOfPacks: String?,
        freeServices: String?,
        apsBoxSize: String?
) {

    private val senderAddress = mSenderAddress
    private val receiverAddress = mReceiverAddress

    private val weight: String? = weight
    private val noOfPacks: String? = noOfPacks
    private val freeServices: String? = freeServices
    private val apsBoxSize: String? = apsBoxSize

    companion object ParamKeyFormatter {

        /**
         * Wraps a bare name in the form-style container, for example "weight" becomes
         * "data[weight]".
         */
        fun wrapParamName(paramName: String): String {
            return "data[" + paramName + "]"
        }

        // Index 1 is the sender side, any other index the receiver side.
        fun buildKey(index: Int, paramName: String): String {
            // Example: buildKey(1, "city_id") gives "data[sender_city_id]", while buildKey(0,
            // "city_id") or any other index gives "data[receiver_city_id]".
            return if (1 == index)
                wrapParamName("sender_" + paramName)
            else
                wrapParamName("receiver_" + paramName)
        }
    }

    fun buildParams(): MutableMap<String, String?> {
        // The sender_ and receiver_ prefixes keep the two address passes from overwriting each
        // other's keys in this map.
        val params = HashMap<String, String?>()
        putAddressParams(params, senderAddress, 1)
        putAddressParams(params, receiverAddress, 0)

        params.put(ParamKeyFormatter.wrapParamName("weight"), weight)
        params.put(ParamKeyFormatter.wrapParamName("no_of_packs"), noOfPacks)
        params.put(ParamKeyFormatter.wrapParamName("free_services"), freeServices)
        params.put(ParamKeyFormatter.wrapParamName("aps_box_size"), apsBoxSize)
        return params
    }

    private fun putAddressParams(map: MutableMap<String, String?>, address: AddressFormatter, i: Int) {

        val city = address.city
        // Written for every formatter type; a null city yields a null city_id value.
        map.put(ParamKeyFormatter.buildKey(i, "city_id"), city?.id)

        // A formatter that is neither a point nor a direct address adds only city_id and no
        // delivery_type.
        if (address is PointFormatter) {
            val pointFormatter = address
            val point = pointFormatter.point
            map.put(ParamKeyFormatter.buildKey(i, "office_code"), point?.officeCode)
            map.put(ParamKeyFormatter.buildKey(i, "delivery_type"), "post")
        } else if (address is DirectAddressFormatter) {
            val directAddressFormatter = address
            val details = directAddressFormatter.directAddress
            putAddressDetailParams(map, details, i)
            map.put(ParamKeyFormatter.buildKey(i, "delivery_type"), "courier")
        }
    }

    /**
     * The primary address id maps to street_id and the secondary address id to quarter_id; the
     * remaining keys copy the detail text fields as they are.
     */
    private fun putAddressDetailParams(map: MutableMap<String, String?>, details: DeliveryDetails, i: Int) {
        map.put(ParamKeyFormatter.buildKey(i, "street_id"), details.primaryAddress?.id)
        map.put(ParamKeyFormatter.buildKey(i, "quarter_id"), details.secondaryAddress?.id)

        map.put(ParamKeyFormatter.buildKey(i, "street_num"), details.number)
        map.put(ParamKeyFormatter.buildKey(i, "street_bl"), details.block)
        map.put(ParamKeyFormatter.buildKey(i, "street_vh"), details.entrance)
        map.put(ParamKeyFormatter.buildKey(i, "street_et"), details.floor)
        map.put(ParamKeyFormatter.buildKey(i, "street_ap"), details.apartment)
        map.put(ParamKeyFormatter.buildKey(i, "street_other"), details.other)
    }
}

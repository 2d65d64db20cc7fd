/*
 * Formats a city and a DeliveryDetails as multi-line text. The city, primary address and secondary
 * address labels each end with a line separator, and then the labelled optional parts follow on
 * one line.
 */
package pl.velvolin.delivery.fragment.address

import android.content.Context
import android.text.TextUtils

import com.sirmamobile.prodavalnik.R

import pl.velvolin.data.delivery.adding.DeliveryCity

class DirectAddressFormatter(city: DeliveryCity?, val directAddress: DeliveryDetails) :
    AddressFormatter(city) {

    private fun appendField(
        builder: StringBuilder,
        label: String,
        value: String?
    ) {
        // TextUtils.isEmpty treats null and "" alike, so a missing part adds neither its label nor
        // a space. For example, number "5" appends the number label, then "5 ", and every present
        // part ends with that trailing space.
        if (!TextUtils.isEmpty(value)) {
            builder.append(label)
                .append(value)
                .append(" ")
        }
    }

    override fun format(context: Context): String {
        val builder = StringBuilder()

        builder.append(city?.label)
            .append(lineSeparator)
            .append(directAddress.primaryAddress?.label)
            .append(lineSeparator)
            .append(directAddress.secondaryAddress?.label)
            .append(lineSeparator)

        // The order of these calls fixes the order of the parts in the output: number, block,
        // entrance, floor, apartment, other.
        appendField(builder, context.getString(R.string.delivery_address_num), directAddress.number)
        appendField(builder, context.getString(R.string.delivery_address_bl), directAddress.block)
        appendField(builder, context.getString(R.string.delivery_address_vh), directAddress.entrance)
        appendField(builder, context.getString(R.string.delivery_address_et), directAddress.floor)
        appendField(builder, context.getString(R.string.delivery_address_ap), directAddress.apartment)
        appendField(builder, context.getString(R.string.delivery_address_other), directAddress.other)

        return builder.toString()
    }
}

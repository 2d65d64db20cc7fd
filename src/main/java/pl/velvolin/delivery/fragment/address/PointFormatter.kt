/*
 * Formats a pickup point as two lines: the city label, then after the line separator the point's
 * name. Both city and point are nullable here.
 */
package pl.velvolin.delivery.fragment.address

import android.content.Context

import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.data.delivery.adding.DeliveryPoint

class PointFormatter(city: DeliveryCity?, val point: DeliveryPoint?) : AddressFormatter(city) {

    override fun format(context: Context): String {
        return StringBuilder().append(city?.label).append(lineSeparator)
            .append(point?.name)
            .toString()
    }
}

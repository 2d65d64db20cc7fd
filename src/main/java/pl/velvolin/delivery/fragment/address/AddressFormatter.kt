/*
 * Base for turning a delivery city plus subclass data into display text; subclasses implement
 * format and can read lineSeparator, which yields null when reading the system property is
 * refused.
 */
package pl.velvolin.delivery.fragment.address

import android.content.Context

import pl.velvolin.data.delivery.adding.DeliveryCity

abstract class AddressFormatter(val city: DeliveryCity?) {

    protected val lineSeparator: String?
        get() {
            try {
                return System.getProperty("line.separator")
            } catch (e: SecurityException) {
                // ignore
            }

            return null
        }

    abstract fun format(context: Context): String
}

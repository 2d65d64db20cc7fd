/*
 * Formats prices stored in hundredths of a currency unit. On every call it reads the default
 * currency symbol from a ParametersController resolved through Koin.
 */
package pl.velvolin.extensions

import org.koin.java.KoinJavaComponent
import pl.velvolin.data.ParametersController
import pl.velvolin.data.openapi.parameters.Currency

fun Float.formatPrice(): String {
    val controller: Lazy<ParametersController> = KoinJavaComponent.inject(ParametersController::class.java)
    val defaultCurrency: Currency? = controller.value.defaultCurrency
    val priceNumber: Float = this / 100F

    val price = defaultCurrency?.let {
        // For example, 1500f becomes 15.0, which has no fraction, so the result is "15" plus the
        // symbol. 1550f gives "15.50" plus the symbol. Without a default currency, both use two
        // decimals and no symbol.
        if (priceNumber % 1 == 0F) {
            "%.0f".format(priceNumber) + " " + it.symbol
        } else {
            "%.2f".format(priceNumber) + " " + it.symbol
        }
    } ?: "%.2f".format(priceNumber)
    return price
}

fun Int.formatPriceInt(): String {
       return this.toFloat().formatPrice()
    }

// Returns the value if it is a String, otherwise null; the default only applies if the cast throws.
fun String.Companion.tryParse(value: Any?, defaultValue: String? = null): String? {
    return try {
        value as? String
    } catch (e: ClassCastException) {
        defaultValue
    }
}

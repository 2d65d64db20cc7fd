/*
 * Mutates field order by the BUY-1067 variant: under b it moves currency next to price, otherwise
 * the caller's default ordering runs.
 */
package app.experiment.fields

import com.syletia.laquesis.main.Laquesis

import pl.velvolin.data.fields.openapi.ApiParameterField

object FieldOrderExperiment {

    private val pinnedKeys = arrayOf("currency", "filter_enum_price", "filter_float_price")

    // variant "b" places the currency field directly before the price field
    fun reorderFields(fields: Map<String, ApiParameterField>, defaultBlock: () -> Unit) {
        val variant = Laquesis.getVariant("BUY-1067")
        if (variant == "b") {
            val currencyField = fields["currency"]
            val priceField = fields["filter_float_price"]
            // If either field is absent under variant b, nothing is reordered and defaultBlock is
            // not called.
            if (currencyField != null && priceField != null) {
                for (field in fields.values) {
                    // Pinned fields, price included, keep their order; e.g. with price at 10, a
                    // field at 10 drops to 8 and one at 9 to 7, freeing 9 for currency.
                    if (!pinnedKeys.contains(field.key) && field.order <= priceField.order) {
                        field.order = field.order - 2
                    }
                }
                currencyField.order = priceField.order - 1
            }
        } else {
            defaultBlock()
        }
    }
}

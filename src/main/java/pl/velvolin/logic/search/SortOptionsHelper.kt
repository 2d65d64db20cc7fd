/*
 * Makes sure a sort field offers a "relevance:desc" option and has a value.
 */
package pl.velvolin.logic.search

import android.content.Context
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.fields.openapi.ValueApiParameterField
import pl.velvolin.data.openapi.parameters.ValueModel

/**
 * A null field does nothing. A missing relevance option is added at the front with the localized
 * recommended title, and an empty value becomes "created_at:desc".
 */
fun applyDefaultSort(context: Context, field: ValueApiParameterField?) {
    if (field == null) return

    val options = field.allowedValues
    val existingRelevance = options.find { it.value == "relevance:desc" }
    if (existingRelevance == null) {
        val title = context.getString(R.string.recommended)
        field.allowedValues = listOf(ValueModel(title, "relevance:desc")) + options
    }

    if (field.value.isNullOrEmpty()) {
        field.value = "created_at:desc"
    }
}

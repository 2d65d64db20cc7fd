/*
 * Loads the parameter definitions for a category from the fragment's posting service and turns
 * them into form fields. It then launches a coroutine on the fragment's dispatcher that stores the
 * fields in the fragment's field map, applies any pending adding data and calls back. The fetch
 * and field creation run on the caller's thread before the launch. An exception thrown before the
 * launch is logged when its message is non-empty, and callback is then never called.
 */
package pl.velvolin.fragments.postad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.velvolin.data.fields.RangeParameterField
import pl.velvolin.data.fields.ValueParameterField
import com.syletia.posting.ParameterModelMapper
import pl.velvolin.logic.AddingFieldFactory

internal fun CoroutineScope.addExtraFields(
    fragment: PostAdFragment,
    categoryId: String,
    callback: () -> Unit
) {
    try {
        val parameters = fragment.postingService.getParameters(categoryId)
        // A null parameter list becomes empty, so createFields still runs and receives no mapped
        // parameters.
        val localParameters = parameters ?: emptyList()
        val extraFields = AddingFieldFactory.createFields(categoryId, localParameters.map { ParameterModelMapper.mapParameter(it) })
        launch(fragment.dispatcherProvider.getDispatcher()) {
            for (field in extraFields) {
                field.setVisible(true)
                // Filtering applies only once an offer_seek field is in the map. For example, with
                // value "offer", a non-global ValueParameterField whose offerSeek is "seek" is
                // skipped, while one with offerSeek null is kept.
                if (fragment.fields.containsKey("offer_seek")) {
                    val fieldValue = fragment.fields.get("offer_seek")?.value
                    val isOfferOrSeek = "seek" == fieldValue || "offer" == fieldValue
                    val isRangeOrValueField = field is RangeParameterField || field is ValueParameterField
                    val hasOfferSeekDifference = field.definition.offerSeek != null && field.definition.offerSeek != fieldValue
                    // Range/value fields bound to the other offer type are left out
                    if (isOfferOrSeek && !field.isGlobal && isRangeOrValueField && hasOfferSeekDifference) {
                        continue
                    }
                }
                // Fields without a post key are never stored, and a matching key replaces the
                // earlier field.
                field.getKey(true)?.let { key ->
                    fragment.fields.put(key, field)
                }
            }
            fragment.adding?.let { adding ->
                fragment.applyAdding(adding)
            }
            // Runs after applyAdding, so the callback sees the stored fields and the applied
            // adding data.
            callback()
        }
    } catch (exception: Exception) {
        // Exceptions thrown inside the launched coroutine do not reach this catch, because launch
        // returns at once.
        exception.message?.takeIf { it.isNotEmpty() }?.let { message ->
            fragment.crashLogger.log(message)
        }
    }
}

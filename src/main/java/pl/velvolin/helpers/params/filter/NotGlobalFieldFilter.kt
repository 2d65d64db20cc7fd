/*
 * Predicate accepting only parameter fields whose isGlobal flag is false.
 */
package pl.velvolin.helpers.params.filter

import com.syletia.posting.ParameterField

internal object NotGlobalFieldFilter : (ParameterField) -> Boolean {
    override fun invoke(field: ParameterField) = !field.isGlobal
}

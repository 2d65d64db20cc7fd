/*
 * Supplies a map of API parameter fields keyed by string.
 */
package pl.velvolin.widgets.inputs.api.callbacks

import pl.velvolin.data.fields.openapi.ApiParameterField

interface ParameterSource {

    val parameters: Map<String, ApiParameterField>

}

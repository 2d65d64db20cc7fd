/*
 * Callback that receives an API parameter field, or null, after a change.
 */
package pl.velvolin.widgets.inputs.api.callbacks

import pl.velvolin.data.fields.openapi.ApiParameterField

interface ParameterChangeListener {

    fun onParameterChanged(parameter: ApiParameterField?)

}

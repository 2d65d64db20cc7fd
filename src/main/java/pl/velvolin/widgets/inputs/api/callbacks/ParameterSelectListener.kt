/*
 * Callback that receives the selected API parameter field, which may be null.
 */
package pl.velvolin.widgets.inputs.api.callbacks

import pl.velvolin.data.fields.openapi.ApiParameterField

interface ParameterSelectListener {

    fun onParameterSelected(parameter: ApiParameterField?)

}

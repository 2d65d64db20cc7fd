/*
 * Contract for looking up parameter field controllers by id and tracking the selected one.
 */
package pl.velvolin.helpers.l

import pl.velvolin.data.ParamFieldsController

interface ParametersControllerProvider {
    fun reset()
    fun getController(id: Int): ParamFieldsController
    fun setSelectedId(id: Int)
    fun getCurrentController(): ParamFieldsController
}

package pl.velvolin.data.openapi.parameters

import pl.velvolin.data.openapi.parameters.enums.ParameterType
import pl.velvolin.data.openapi.parameters.enums.ScopeType
import java.io.Serializable

/**
 * Definition of one search parameter: its type, label, unit, scope, allowed values and the
 * options saying in which categories it is used.
 */
class ParameterModel(
    var type: ParameterType = ParameterType.UNKNOWN,
    var label: String = "",
    var unit: String? = null,
    var scope: ScopeType? = null,
    var values: List<ValueModel> = ArrayList(),
    var options: List<Option> = ArrayList()
) : Serializable {

    /**
     * The first option listing the category, or null when the parameter is not used there.
     */
    fun getOptionForCategory(categoryId: String?): Option? =
        options.firstOrNull { it.categories.contains(categoryId) }
}

/*
 * Reports "fuel_type_change" with the chosen values stored under the "filters" key.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class FuelTypeChange(values: List<String?>) :
    ActionTracker("fuel_type_change") {
    init {
        // For example, ["x", "y"] becomes "[x,y]", and a null entry appears as "null".
        extraData["filters"] = values.joinToString(",", "[", "]")
    }
}

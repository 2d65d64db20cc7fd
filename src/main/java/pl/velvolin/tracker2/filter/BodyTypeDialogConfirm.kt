/*
 * Reports "body_type_dialog_confirm" with the chosen values stored under the "filters" key.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class BodyTypeDialogConfirm(values: List<String?>) :
    ActionTracker("body_type_dialog_confirm") {
    init {
        // For example, ["a", null] becomes "[a,null]", and an empty list gives "[]".
        extraData["filters"] = values.joinToString(",", "[", "]")
    }
}

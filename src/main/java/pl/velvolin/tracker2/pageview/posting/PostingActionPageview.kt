/*
 * Builds posting pageview names: when isEdit is true, each posting_ becomes editing_, so
 * posting_form turns into editing_form.
 */
package pl.velvolin.tracker2.pageview.posting

import pl.velvolin.tracker2.pageview.Pageview

open class PostingActionPageview(actionName: String, isEdit: Boolean) :
        Pageview(if (isEdit) actionName.replace("posting_", "editing_") else actionName)

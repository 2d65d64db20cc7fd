/*
 * Base for paged list responses: a response is valid when there is no error, and its data is valid
 * only if items are also non-null. The next page URL is the pagination next link's href, or null
 * if any part is missing.
 */
package pl.norravia.base.data

import app.loader.api.Validatable
import pl.velvolin.data.openapi.MetadataModel
import pl.velvolin.data.openapi.Pagination

abstract class ListResponse<T, M : MetadataModel> : Validatable<ArrayList<T>>, ResponseMarker {
    open var error: BaseError? = null
    var metadata: M? = null
    var pagination: Pagination? = null
    open var items: ArrayList<T>? = null

    fun getNextPageUrl() = pagination?.next?.href

    override fun isDataValid(): Boolean {
        return isValid() && items != null
    }

    override fun isValid(): Boolean {
        return error == null
    }
}

/*
 * Sends an add or remove request for an observed search to the REST API and reports the outcome as
 * a broadcast with the ACTION intent action. handleSearch picks the path. addSearch and
 * removeSearch change the shared ObservedSearchesManager count only on a successful reply, then
 * fill the extras that broadcast copies onto the intent. Any exception those paths do not handle
 * themselves becomes a single error broadcast from handleSearch.
 */
package pl.norravia.data.search.observedsearches

import android.content.Context
import android.content.Intent
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.ObservedSearchResponse
import pl.velvolin.extensions.addExtra
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.logic.connection.adapter.AdapterError
import pl.velvolin.logic.connection.services.restapi.RestApiService
import pl.velvolin.services.ObservedSearchError

class ObservedSearchActionHandler(
    private val context: Context,
    private val restApi: RestApiService
) {

    companion object {
        const val ACTION = "pl.tablica.ObserveSearchService"
        const val EXTRA_ADDED = "observed"
        const val EXTRA_STATUS = "status"
        const val EXTRA_ID = "id"
        const val EXTRA_ERROR = "error"
        /**
         * Status values are the action string plus a suffix, for example
         * "pl.tablica.ObserveSearchService.READY".
         */
        const val STATUS_READY = "$ACTION.READY"
        const val STATUS_ERROR = "$ACTION.ERROR"
    }

    fun handleSearch(isAddAction: Boolean, searchId: String?, params: Map<String, String>) {
        try {
            if (isAddAction) {
                addSearch(params)
            } else {
                removeSearch(searchId)
            }
        } catch (e: Exception) {
            // This runs for every failure while removing and for any exception from adding other
            // than AdapterError. The broadcast it sends carries no EXTRA_ADDED and no EXTRA_ID.
            broadcast(createActionIntent(), mapOf(EXTRA_STATUS to STATUS_ERROR, EXTRA_ERROR to errorMessage(e)))
        }
    }

    private fun addSearch(params: Map<String, String>) {
        val extras = mutableMapOf<String, Any>(EXTRA_ADDED to true)
        try {
            val response: ObservedSearchResponse = restApi.addObservedSearch(params.toMutableMap())
            if (response.isValid()) {
                ObservedSearchesManager.incrementCount()
                extras[EXTRA_STATUS] = STATUS_READY
                // The id is added only when the reply carries one, so a receiver can get READY
                // without an id.
                response.data?.searchId?.let { extras[EXTRA_ID] = it }
            } else {
                extras[EXTRA_STATUS] = STATUS_ERROR
                response.error?.detail?.let { extras[EXTRA_ERROR] = it }
            }
        } catch (e: AdapterError) {
            // API error, with the body's detail when present
            extras[EXTRA_STATUS] = STATUS_ERROR
            extras[EXTRA_ERROR] = errorMessage(e)
            // The generic connection message set above is replaced by the error body's "detail"
            // field when the body parses and contains that field.
            val responseBody = e.getBodyAs(ObservedSearchError.serializer())
            responseBody?.error?.let {
                it["detail"]?.let { detail -> extras[EXTRA_ERROR] = detail }
            }
        }
        broadcast(createActionIntent(), extras)
    }

    private fun removeSearch(searchId: String?) {
        // A null or empty id sends nothing at all, not even an error broadcast.
        if (!searchId.isNullOrEmpty()) {
            val response = restApi.removeObservedSearch(searchId)
            if (response.isOk()) {
                ObservedSearchesManager.decrementCount()
            }
            // READY is sent whether or not the server replied ok. Only the count update depends on
            // isOk.
            broadcast(createReadyIntent(), mapOf(EXTRA_ID to searchId, EXTRA_ADDED to false))
        }
    }

    private fun broadcast(intent: Intent, extras: Map<String, Any>) {
        extras.forEach { (key, value) -> intent.addExtra(key, value) }
        context.sendBroadcast(intent)
    }

    private fun errorMessage(exception: Exception): String {
        return if (exception is AdapterError) context.getString(R.string.connection_error) else context.getString(R.string.error_default)
    }

    private fun createActionIntent(): Intent {
        val intent = Intent()
        intent.action = ACTION
        return intent
    }

    private fun createReadyIntent(): Intent {
        val intent = createActionIntent()
        intent.putExtra(EXTRA_STATUS, STATUS_READY)
        return intent
    }
}

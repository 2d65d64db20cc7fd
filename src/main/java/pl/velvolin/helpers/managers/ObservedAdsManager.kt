/*
 * Keeps the observed ad ids in a local ObservedAdsStore, in step with the REST API. Adding or
 * removing an id changes the store first, then broadcasts the change, then tells the server on the
 * IO dispatcher. A refresh replaces the whole local set with the server's ids, but only when the
 * response is successful. Methods wrapped in withLogging send failures to the bug tracker instead
 * of throwing them.
 */
package pl.velvolin.helpers.managers

import android.content.Context
import android.content.Intent
import app.cache.observedads.ObservedAdsStore
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import kotlinx.coroutines.withContext
import pl.velvolin.app.adslist.data.AdsIdsModel
import pl.velvolin.logic.connection.services.restapi.RestApiClient

open class ObservedAdsManager(
    private val context: Context,
    private val restApi: RestApiClient,
    private val dispatchers: DispatcherProvider,
    private val bugTracker: CrashLogger
) {
    private val store = ObservedAdsStore(context)

    /**
     * Receivers get the new state in isAddedToObserved and the affected id in changed_ad_id.
     */
    private fun broadcastChange(isAdded: Boolean, adId: String) {
        val intentToAdd = Intent().apply {
            action = "pl.velvolin.ad_observed_changed"
            putExtra("isAddedToObserved", isAdded)
            putExtra("changed_ad_id", adId)
        }
        context.sendBroadcast(intentToAdd)
    }

    open suspend fun refreshIds() = refreshIdsFromServer()

    open suspend fun refreshIdsFromServer() = withLogging {
        val adsIdsModel = restApi.getObservedAdsIds()
        if (adsIdsModel.isSuccessful) {
            // A failed response leaves the local set as it was rather than clearing it.
            setItems(adsIdsModel)
        }
    }

    open suspend fun setItems(newItems: List<String>) = withLogging {
        store.saveObservedAdIds(newItems.toHashSet())
    }

    open suspend fun setItems(model: AdsIdsModel) {
        // Each id passes through Int and back to text, so stored ids are plain integers. A null id
        // list changes nothing, and an id that cannot convert throws.
        model.ids?.map { it.toInt().toString() }?.let { setItems(it) }
    }

    open suspend fun toggle(id: String) = withLogging {
        // Whether to add or remove is decided only by the local store, not by the server.
        if (!isObserved(id)) add(id) else remove(id)
    }

    suspend fun add(id: String) {
        store.addObservedAd(id)
        broadcastChange(true, id)
        withContext(dispatchers.io()) { restApi.setAdObserved(true, id) }
    }

    suspend fun remove(id: String) {
        store.removeObservedAd(id)
        broadcastChange(false, id)
        withContext(dispatchers.io()) { restApi.setAdObserved(false, id) }
    }

    open fun count() = store.getObservedAdIds().size

    open fun joinIds() = store.getObservedAdIds().joinToString(",")

    open fun isObserved(id: String) = store.getObservedAdIds().contains(id)

    open fun clear() {
        store.clear()
    }

    // Runs the block and reports any failure to the bug tracker instead of rethrowing it.
    private suspend fun withLogging(block: suspend () -> Unit) {
        runCatching {
            block()
        }.onFailure { throwable ->
            bugTracker.recordException(ObservedAdsException(throwable))
        }
    }

    private class ObservedAdsException(cause: Throwable) : Exception("Observed Ads exception", cause)

    companion object
}

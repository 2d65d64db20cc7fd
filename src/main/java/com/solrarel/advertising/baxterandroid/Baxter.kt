/*
 * Holds the ad library's global state. init sets logging, the application and the client config on
 * InfrastructureProvider, marks the library as initialized and starts GetAdvertisingConfigUseCase,
 * whose observer only logs the outcome. config is null before init and after that is whatever the
 * repository returns. getSlotMapping and getInterval read parts of a given AdvertisingConfig's
 * JSON and turn malformed parts into an empty map or null.
 */
package com.solrarel.advertising.baxterandroid

import android.app.Application
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.common.getFeatureNodeBySlot
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BaxterConfigRequest
import com.solrarel.advertising.baxterandroid.data.entities.ClientConfig
import com.solrarel.advertising.baxterandroid.data.entities.IntervalObject
import com.solrarel.advertising.baxterandroid.di.InfrastructureProvider
import com.solrarel.advertising.baxterandroid.di.json
import com.solrarel.advertising.baxterandroid.usecase.GetAdvertisingConfigUseCase
import com.solrarel.advertising.baxterandroid.usecase.base.UseCaseObserver
import kotlinx.serialization.json.jsonObject

/**
 * Entry point of the ad library: [init] stores the client config and fetches the site's ad
 * configuration; [config] is the last one fetched.
 */
object Baxter {

    /**
     * Java callers get the same object through getInstance().
     */
    @JvmStatic
    val instance: Baxter
        get() = this

    /**
     * Volatile, so a thread that reads initialized sees the write made in init.
     */
    @Volatile
    private var initialized = false

    val config: AdvertisingConfig?
        get() = if (initialized) InfrastructureProvider.baxterRepository.getAdvertisingConfig() else null

    fun init(application: Application, clientConfig: ClientConfig) {
        BaxterLogger.isEnabled = clientConfig.logging
        InfrastructureProvider.setApplication(application)
        InfrastructureProvider.clientConfigurationRepository.clientConfig = clientConfig
        // Set before the fetch starts, so config already reads from the repository while the
        // request is still running.
        initialized = true
        GetAdvertisingConfigUseCase(InfrastructureProvider.baxterRepository).execute(
            object : UseCaseObserver<AdvertisingConfig>() {
                override fun onNext(t: AdvertisingConfig) {
                    BaxterLogger.logInfo("Advertising config loaded")
                }

                override fun onUnknownError(unknownException: Throwable) {
                    BaxterLogger.logWarning("Advertising config failed: ${unknownException.message}")
                }
            },
            GetAdvertisingConfigUseCase.Params(BaxterConfigRequest(clientConfig.siteCode))
        )
    }

    fun isInitialized(): Boolean = initialized

    /**
     * The containers of a page, each with the names of its slots.
     */
    fun getSlotMapping(config: AdvertisingConfig, page: String): Map<String, List<String>> {
        // Takes the page's container node, falling back to "default" when the page has none.
        // jsonObject throws IllegalArgumentException for a node that is not a JSON object, and
        // that case gives an empty map.
        val pageNode = try {
            (config.containers?.get(page) ?: config.containers?.get("default"))?.jsonObject
        } catch (e: IllegalArgumentException) {
            null
        } ?: return emptyMap()
        // Example: {"top": {"s1": {}, "s2": {}}, "bottom": 5} gives top to [s1, s2]; bottom is
        // dropped because its value is not an object.
        return pageNode.mapNotNull { (container, slots) ->
            try {
                container to slots.jsonObject.keys.toList()
            } catch (e: IllegalArgumentException) {
                null
            }
        }.toMap()
    }

    /**
     * Where the ads of a slot stand in the page's lists, or null when the slot has no interval.
     */
    fun getInterval(config: AdvertisingConfig, page: String, slot: String): IntervalObject? {
        // A missing intervals tree or node gives null without logging.
        val node = config.intervals?.getFeatureNodeBySlot(page, slot) ?: return null
        return try {
            // Any decoding failure is logged and turned into null, so callers treat a malformed
            // interval the same as a missing one.
            json.decodeFromJsonElement(IntervalObject.serializer(), node)
        } catch (e: Exception) {
            BaxterLogger.logWarning("Invalid interval for page $page / slot $slot")
            null
        }
    }
}

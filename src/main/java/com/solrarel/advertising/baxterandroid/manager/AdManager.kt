/*
 * Caches loaded ad providers by container and resolved slot index, and makes sure each slot has
 * only one load running at a time. getAd maps a position through the repository's interval config
 * to a resolved index and, when enabled, prefetches the next index. It then returns a cached
 * provider, the shared observable of a load already in progress, or a new load from the factory
 * that the config's assignment selects. Each load is also subscribed internally, so its result
 * goes into adCache and its pendingRequests entry is removed on success or failure. dispose
 * cancels those internal subscriptions and destroys the cached ads.
 */
package com.solrarel.advertising.baxterandroid.manager

import android.content.Context
import android.util.Log
import android.util.LruCache
import androidx.lifecycle.Lifecycle
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.common.getFeatureNodeValue
import com.solrarel.advertising.baxterandroid.common.getIntervalIndex
import com.solrarel.advertising.baxterandroid.common.getIntervalObject
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.exception.NoProviderFoundException
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.provider.ad.AdProviderFactory
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class AdManager(
    private val providers: Map<String, AdProviderFactory>,
    private val schedulers: Scheduler,
    private val advertisingRepository: AdvertisingRepository,
    private val lifecycle: Lifecycle,
    private val page: String,
    private val cacheSize: Int
) {
    /**
     * Keys have the form "container-index", and AdCache counts each entry as 1, so cacheSize is a
     * count of ads: with cacheSize 3, a fourth put evicts the least recently used ad and destroys
     * it.
     */
    private var adCache: LruCache<String, AdProvider> = AdCache(cacheSize, cacheSize)
    /**
     * Holds a load from the moment it starts until it succeeds or fails, keyed like adCache, so
     * getAd and prefetchAds reuse that load instead of starting a second one.
     */
    private var pendingRequests = mutableMapOf<String, Observable<AdProvider>>()
    /**
     * Holds the internal subscriptions that feed adCache; they are cancelled together in dispose.
     */
    private val disposables = CompositeDisposable()
    /**
     * With the value 1, the prefetch loop covers only the index right after the requested one.
     */
    private val prefetchCount: Int = 1

    /**
     * For example, container "feed" and index 4 give "feed-4".
     */
    private fun buildIntervalKey(container: String, resolvedIndex: Int) = "$container-$resolvedIndex"

    private fun createAdObservable(
        context: Context,
        resolvedIndex: Int,
        lifecycle: Lifecycle,
        params: Map<String, String>,
        container: String,
        page: String,
        advertisingConfig: AdvertisingConfig?
    ): Observable<AdProvider> {
        // A factory is looked up by the assignment key. If the map has no factory for it, the
        // caller gets an error Observable instead. The load runs on the injected scheduler, is
        // delivered on the main thread, and share() lets the internal cache subscription and
        // callers that arrive before it finishes use one upstream load.
        return providers[resolveProviderKey(advertisingConfig, params, page, container)]?.load(
            context,
            resolvedIndex,
            params,
            lifecycle,
            page,
            container
        )
            ?.subscribeOn(schedulers)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.share()
            ?: Observable.error(
                NoProviderFoundException(
                    "No valid provider Found for page name $page, " +
                        "container name $container and position $resolvedIndex"
                )
            )
    }

    /**
     * Returns the assignment value only when the config is present and enabled for this page,
     * container and params; otherwise it falls back to an empty string.
     */
    private fun resolveProviderKey(
        advertisingConfig: AdvertisingConfig?,
        params: Map<String, String>,
        page: String,
        container: String
    ): String {
        // The explicit null check is needed because isEnabled's result does not smart-cast
        // advertisingConfig for the branch below.
        return if (isEnabled(advertisingConfig, params, page, container) && advertisingConfig != null) {
            // A missing assignment node, an unresolved value or a JSON null all give the fallback;
            // jsonPrimitive throws if the resolved element is not a primitive.
            advertisingConfig.assignment?.let { assignmentNode ->
                getFeatureNodeValue(assignmentNode, advertisingConfig, params, page, container)
                    ?.jsonPrimitive?.contentOrNull
            } ?: ""
        } else {
            ""
        }
    }

    private fun isEnabled(
        advertisingConfig: AdvertisingConfig?,
        params: Map<String, String>,
        page: String,
        container: String
    ): Boolean {
        // Yields false when the config, its enabledIn node or the resolved value is missing, or
        // when the value does not read as a boolean.
        return advertisingConfig?.enabledIn?.let { enabledInNode ->
            getFeatureNodeValue(
                enabledInNode,
                advertisingConfig,
                params,
                page,
                container
            )?.jsonPrimitive?.booleanOrNull
        } ?: false
    }

    /**
     * Walks the indexes currentIndex until currentIndex + prefetchCount, so currentIndex 5 touches
     * only "container-5". Each index that is neither cached nor loading gets a load, whose result
     * is stored like one started in getAd.
     */
    private fun prefetchAds(
        currentIndex: Int,
        context: Context,
        params: Map<String, String>,
        container: String,
        page: String,
        advertisingConfig: AdvertisingConfig?
    ) {
        for (i in currentIndex until (currentIndex + prefetchCount)) {
            val resolvedIndexKey = buildIntervalKey(container, i)
            // Both checks are needed: a cached ad needs no load, and a running load must not be
            // duplicated.
            if (adCache[resolvedIndexKey] == null && !pendingRequests.containsKey(resolvedIndexKey)) {
                val observable = createAdObservable(
                    context,
                    i,
                    lifecycle,
                    params,
                    container,
                    page,
                    advertisingConfig
                )
                BaxterLogger.logError("Pre-fetching ad for interval index : $resolvedIndexKey")
                // The load is registered before subscribing because the no-provider error
                // Observable fails during subscribe. The remove in the error handler then runs
                // first, so no stale pending entry is left behind.
                pendingRequests[resolvedIndexKey] = observable
                disposables.add(
                    observable.subscribe(
                        { ad ->
                            BaxterLogger.logError("Ad Loaded for interval index : $resolvedIndexKey")
                            // The put may evict the least recently used ad, which AdCache
                            // destroys.
                            adCache.put(resolvedIndexKey, ad)
                            pendingRequests.remove(resolvedIndexKey)
                        },
                        {
                            // Nothing is cached on failure, so a later getAd for this key starts a
                            // fresh load.
                            pendingRequests.remove(resolvedIndexKey)
                        }
                    )
                )
            } else {
                BaxterLogger.logError("Not pre-fetching ad as it is already in cache or in running request for interval index : $resolvedIndexKey")
            }
        }
    }

    /**
     * Reads prefetchEnabled from the current config. It is false when the config or the node is
     * absent, or when the value is not a boolean.
     */
    private fun isPrefetchEnabled(
        params: Map<String, String>,
        page: String,
        container: String,
    ): Boolean {
        return advertisingRepository.getAdvertisingConfig()?.let { config ->
            config.prefetchEnabled?.let { prefetchNode ->
                getFeatureNodeValue(
                    prefetchNode,
                    config,
                    params,
                    page,
                    container
                )?.jsonPrimitive?.booleanOrNull
            }
        } ?: false
    }

    /**
     * evictAll passes every entry to entryRemoved, which destroys each cached ad. Subscriptions
     * for loads still running stay in disposables, so their results can still reach the cache
     * afterwards.
     */
    fun clearCache() {
        adCache.evictAll()
        pendingRequests.clear()
    }


    /**
     * Uses the page from the constructor. Returns null when there is no config or no interval
     * object for this page, container and params; otherwise getIntervalIndex decides the result.
     */
    fun resolveIntervalIndex(
        params: Map<String, String>,
        container: String,
        index: Int,
    ): Int? {
        return advertisingRepository.getAdvertisingConfig()?.let {
            it.getIntervalObject(
                page,
                container,
                params
            )?.run { getIntervalIndex(this, index) }
        }
    }

    /**
     * Prefetch starts before the current slot is served. For example, with no config, adPosition 3
     * resolves to 3, index 4 is prefetched if enabled, and key "container-3" is looked up.
     */
    fun getAd(
        adPosition: Int,
        context: Context,
        params: Map<String, String>,
        container: String
    ): Observable<AdProvider> {
        // With no interval configuration, the raw position is used as the slot index.
        val resolvedIndex = resolveIntervalIndex(params, container, adPosition) ?: adPosition
        if (isPrefetchEnabled(params, page, container)) {
            prefetchAds(
                resolvedIndex + 1,
                context,
                params,
                container,
                page,
                advertisingRepository.getAdvertisingConfig()
            )
        }
        val resolvedIndexKey = buildIntervalKey(container, resolvedIndex)
        val cachedAd = adCache[resolvedIndexKey]
        // Reading the LruCache marks the entry as most recently used, which keeps the ad being
        // shown from being evicted first.
        val resolvedObservable: Observable<AdProvider> = if (cachedAd != null) {
            BaxterLogger.logError("Returning Ad from cache for interval index $resolvedIndexKey")
            Observable.just(cachedAd)
        } else {
            // Returns the shared Observable of the running load, so a second request for the same
            // slot attaches to it instead of loading again.
            pendingRequests[resolvedIndexKey]?.also {
                BaxterLogger.logError("Ad request already in progress for interval index $resolvedIndexKey")
            } ?: run {
                BaxterLogger.logError("Started request for interval index : $resolvedIndexKey")
                createAdObservable(
                    context,
                    resolvedIndex,
                    lifecycle,
                    params,
                    container,
                    page,
                    advertisingRepository.getAdvertisingConfig()
                ).also {
                    // Registered before subscribing for the same reason as in prefetchAds: an
                    // immediate no-provider error must remove this entry after it is added.
                    pendingRequests[resolvedIndexKey] = it
                    disposables.add(
                        it.subscribe(
                            { ad ->
                                BaxterLogger.logError("Ad Loaded for interval index : $resolvedIndexKey")
                                adCache.put(resolvedIndexKey, ad)
                                pendingRequests.remove(resolvedIndexKey)
                            },
                            {
                                BaxterLogger.logWarning("Failed to load ad for interval index: $resolvedIndexKey")
                                BaxterLogger.logWarning(Log.getStackTraceString(it))
                                pendingRequests.remove(resolvedIndexKey)
                            })
                    )
                }
            }
        }
        return resolvedObservable
    }

    /**
     * Once the CompositeDisposable is disposed, RxJava disposes anything added to it at once, so
     * loads started by later getAd calls never reach the cache.
     */
    fun dispose() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        // Destroys every cached ad through AdCache.entryRemoved and forgets pending loads.
        clearCache()
    }

    /**
     * maxSize is passed to LruCache and, together with sizeOf, limits the number of entries.
     */
    class AdCache(capacity: Int, maxSize: Int) : LruCache<String, AdProvider>(maxSize) {
        override fun sizeOf(key: String, value: AdProvider): Int {
            // no weights, keeping capacity as the number of entries
            return 1
        }

        /**
         * LruCache also calls this when a put replaces an existing key and on evictAll, so
         * replaced ads and ads cleared by clearCache are destroyed too.
         */
        override fun entryRemoved(
            evicted: Boolean,
            key: String,
            oldValue: AdProvider,
            newValue: AdProvider?
        ) {
            // destroy the ad that left the cache
            oldValue.destroy()
        }

        /**
         * Returning null makes get report a miss, which getAd and prefetchAds treat as not cached.
         */
        override fun create(key: String): AdProvider? {
            // there is no value for the given key, no need to create it here
            return null
        }
    }
}

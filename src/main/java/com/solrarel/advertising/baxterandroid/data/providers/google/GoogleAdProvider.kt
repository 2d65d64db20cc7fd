/*
 * Loads Google Ad Manager ads for one page slot and hands them out as AdProvider values through an
 * RxJava Observable. load reads the advertising config from the repository and either fails at
 * once with ConfigurationNotFoundException or defers to createAdObservable. On subscribe, that
 * method resolves the slot's ad sizes and an ad unit ID, then registers native, custom-template
 * and banner listeners on a single AdLoader.Builder according to those sizes. It starts the load
 * with a request carrying tracking, experiment and configured targeting. Each loaded ad is emitted
 * with onNext, or destroyed if the lifecycle is DESTROYED or the emitter is disposed, and a load
 * failure ends the stream with AdUndeliveredException.
 */
package com.solrarel.advertising.baxterandroid.data.providers.google

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.google.android.gms.ads.formats.OnPublisherAdViewLoadedListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.common.JsonListUtils
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.CustomTemplateConfiguration
import com.solrarel.advertising.baxterandroid.data.exception.AdUndeliveredException
import com.solrarel.advertising.baxterandroid.data.exception.ConfigurationNotFoundException
import com.solrarel.advertising.baxterandroid.data.providers.google.dfp.DfpBannerAd
import com.solrarel.advertising.baxterandroid.data.providers.google.dfp.UnifiedNativeAdRenderer
import com.solrarel.advertising.baxterandroid.data.providers.google.nativead.template.CustomTemplateRendererFactory
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.provider.ad.AdProviderFactory
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.serialization.json.JsonElement

/**
 * Reads both the advertising config and the client config (debug mode, experiments) from the
 * shared repository on every call, so config changes apply to the next subscription.
 */
class GoogleAdProvider(private val baxterAdvertisingRepository: AdvertisingRepository) : AdProviderFactory {

    companion object {}

    /**
     * In debug mode one of these IDs replaces the configured ad unit path, chosen by
     * pickTestAdUnitId.
     */
    enum class TestAdUnits(val id: String) {
        NATIVE("ca-app-pub-3940256099942544/2247696110"),
        BANNER("ca-app-pub-3940256099942544/6300978111")
    }

    /**
     * The container argument is passed on as normalizedPageId, so it feeds ad unit path
     * resolution, size and targeting lookup, and tracking params.
     */
    override fun load(context: Context, tag: Int, clientMap: Map<String, String>,
             lifecycle: Lifecycle, pageName: String, container: String): Observable<AdProvider> {
        val advertisingConfig = baxterAdvertisingRepository.getAdvertisingConfig()
        val dfpSlot = advertisingConfig?.slots?.dfp
        val dfpSettings = advertisingConfig?.providers?.dfp
        // Client keys are dumped only when logging is enabled, so this loop costs nothing
        // otherwise.
        if (BaxterLogger.isEnabled) {
            BaxterLogger.logMessage("============ keys from client start=================")
            clientMap.entries.forEach { (k, v) -> BaxterLogger.logMessage("[$k = $v]") }
            BaxterLogger.logMessage("============ keys from client end===================")
        }
        // Both the config and its dfp slot must exist; a missing providers.dfp section does not
        // fail here, it only means no custom templates are registered later.
        if (advertisingConfig != null && dfpSlot != null) {
            return createAdObservable(context, advertisingConfig, tag, clientMap, lifecycle, pageName, container)
        } else {
            return Observable.error(ConfigurationNotFoundException("No configuration exist for dfp slot"))
        }
    }

    /**
     * Registers one failure handler for the whole loader, covering native, template and banner
     * requests alike; onError terminates the stream, so later ads from the same loader cannot be
     * emitted.
     */
    private fun addAdListener(
        builder: AdLoader.Builder,
        emitter: ObservableEmitter<AdProvider>
    ) {
        builder.withAdListener(object : AdListener() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                BaxterLogger.logWarning("Failed To Load (code: ${loadAdError?.code} / message: ${loadAdError?.message})")
                if (!emitter.isDisposed) {
                    emitter.onError(AdUndeliveredException("Failed To Load"))
                }
            }
        })
    }

    private fun addNativeAdOptions(builder: AdLoader.Builder) {
        builder.withNativeAdOptions(NativeAdOptions.Builder().build())
    }

    /**
     * The DESTROYED check runs before the disposed check, so an ad arriving after the screen is
     * gone is destroyed even if a subscriber is still attached; only a live lifecycle with a live
     * emitter gets the banner.
     */
    fun addBannerListener(
        builder: AdLoader.Builder,
        observableEmitter: ObservableEmitter<AdProvider>,
        adSizes: Array<AdSize>,
        lifecycle: Lifecycle
    ) {
        builder.forPublisherAdView(OnPublisherAdViewLoadedListener {
            when {
                lifecycle.currentState == Lifecycle.State.DESTROYED -> it.destroy()
                !observableEmitter.isDisposed -> {
                    BaxterLogger.logError("Loaded Publisher AdView")
                    observableEmitter.onNext(DfpBannerAd(it))
                }
                else -> it.destroy()
            }
        }, adSizes)
    }

    /**
     * Registers one listener per template configuration, keyed by its id; the null argument means
     * no custom click handler is attached.
     */
    private fun addCustomTemplates(
        builder: AdLoader.Builder,
        configs: List<CustomTemplateConfiguration>,
        emitter: ObservableEmitter<AdProvider>,
        lifecycle: Lifecycle
    ) {
        configs.forEach { config ->
            builder.forCustomTemplateAd(config.id,
                NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener { customAd ->
                    when {
                        lifecycle.currentState == Lifecycle.State.DESTROYED -> customAd.destroy()
                        !emitter.isDisposed -> {
                            BaxterLogger.logError("Loaded Custom Template with id ${config.id}")
                            // The matching config travels with the ad so the factory can pick the
                            // renderer for that template.
                            emitter.onNext(CustomTemplateRendererFactory.create(config, customAd))
                        }
                        else -> customAd.destroy()
                    }
                }, null)
        }
    }

    /**
     * Same destroy-or-emit order as the banner listener, wrapping plain unified native ads in
     * UnifiedNativeAdRenderer.
     */
    fun addNativeListener(
        builder: AdLoader.Builder,
        observableEmitter: ObservableEmitter<AdProvider>,
        lifecycle: Lifecycle
    ) {
        builder.forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { preloadedAd ->
            when {
                lifecycle.currentState == Lifecycle.State.DESTROYED -> preloadedAd.destroy()
                !observableEmitter.isDisposed -> {
                    BaxterLogger.logError("Loaded Unified Native Ad")
                    observableEmitter.onNext(UnifiedNativeAdRenderer(preloadedAd))
                }
                else -> preloadedAd.destroy()
            }
        })
    }

    /**
     * The configured path only acts as a switch: when it is null no path is built and an empty
     * string is returned; otherwise DfpTargeting builds the full path from config, page and
     * targeting.
     */
    private fun resolveAdUnitId(
        advertisingConfig: AdvertisingConfig,
        targeting: Map<String, String>,
        pageName: String,
        normalizedPageId: String
    ): String {

        val dfpSettings = advertisingConfig.slots?.dfp
        val path = dfpSettings?.path?.let { _ ->
            DfpTargeting.buildAdUnitPath(advertisingConfig, pageName, normalizedPageId, targeting)
        }

        return path.orEmpty()
    }

    private fun createAdObservable(
        context: Context,
        advertisingConfig: AdvertisingConfig,
        tag: Int,
        targeting: Map<String, String>,
        lifecycle: Lifecycle,
        pageName: String,
        normalizedPageId: String
    ): Observable<AdProvider> {

        val dfpSettings = advertisingConfig.slots?.dfp
        val providerSettings = advertisingConfig.providers?.dfp
        // The size node is resolved against page and targeting, then flattened to strings; a
        // missing node yields an empty list, so no native or banner listener is registered. For
        // example, a list with "NATIVE" and one other entry registers both native and banner
        // listeners.
        val adSizes = dfpSettings?.size?.let { sizesDefinition ->
            JsonListUtils.getFeatureNodeValue(sizesDefinition, advertisingConfig, targeting,
                pageName, normalizedPageId)
        }?.let { JsonListUtils.asStringList(it) }
            ?: listOf()

        // Nothing loads until subscription, and each subscription builds its own loader and
        // request.
        return Observable.create { emitter ->

            val id = if (baxterAdvertisingRepository.clientConfig.debugMode) {
                // Debug mode skips path resolution entirely, so no configured path is needed to
                // load test ads.
                BaxterLogger.logError("Baxter is running in Dev Mode, using test ad unit IDs...")
                pickTestAdUnitId(adSizes)
            } else {
                resolveAdUnitId(advertisingConfig, targeting, pageName, normalizedPageId)
            }

            BaxterLogger.logError("Ad unit id = $id")
            BaxterLogger.logError("Available ad sizes: $adSizes")

            val builder = createAdLoaderBuilder(context, id)

            if (adSizes.contains("NATIVE")) {
                BaxterLogger.logError("+ Loading native ad...")
                // Custom templates are added only when the provider settings list them; the
                // unified native listener is always added alongside, so both kinds of native ad
                // can be served.
                providerSettings?.templates?.let {
                    addCustomTemplates(builder, it, emitter, lifecycle)
                }
                addNativeListener(builder, emitter, lifecycle)
                addNativeAdOptions(builder)
            }

            // Every size other than NATIVE is requested as a banner.
            if (adSizes.any { it != "NATIVE" }) {
                BaxterLogger.logError("+ Loading banner ad...")
                // The full size list, including any NATIVE entry, is handed to toAdSizes for
                // conversion.
                addBannerListener(builder, emitter, DfpTargeting.toAdSizes(adSizes), lifecycle)
            }
            // Added after the format listeners so a single failure handler covers every format
            // registered above.
            addAdListener(builder, emitter)

            val adRequest = buildAdRequest(advertisingConfig, targeting, pageName, normalizedPageId, tag)
            // Results arrive asynchronously through the listeners above; this block itself emits
            // nothing.
            builder.build().loadAd(adRequest)
        }
    }

    private fun createAdLoaderBuilder(context: Context, adUnitId: String): AdLoader.Builder {
        return AdLoader.Builder(context, adUnitId)
    }

    /**
     * Builds targeting in a fixed order: tracking params first, then experiments under abtest,
     * then configured and client targeting with bucket data.
     */
    private fun buildAdRequest(advertisingConfig: AdvertisingConfig,
        targeting: Map<String, String>,
        pageName: String,
        normalizedPageId: String, tag: Int): PublisherAdRequest {

        val clientConfig = baxterAdvertisingRepository.clientConfig
        val experiments = clientConfig.experiments
        val dfpSlot = advertisingConfig.slots?.dfp

        // Null when the slot defines no targeting node; applyTargeting still receives the client
        // map.
        val targetingMap: JsonElement? = dfpSlot?.targeting?.let { targetingDef ->
            JsonListUtils.getFeatureNodeValue(targetingDef, advertisingConfig, targeting, pageName, normalizedPageId)
        }

        val builder = PublisherAdRequest.Builder()
        DfpTargeting.addSingleValueTargeting(builder,
            JsonListUtils.buildTrackingParams("01.10.06", tag, pageName, normalizedPageId))


        // The abtest key is sent only when at least one experiment is active, as a multi-value
        // entry.
        if (experiments.isNotEmpty()) {
            DfpTargeting.addMultiValueTargeting(builder, mapOf("abtest" to experiments))
            BaxterLogger.logError("targeting - abtest: ${experiments.joinToString(",")}")
        }

        DfpTargeting.applyTargeting(builder, targetingMap, targeting, baxterAdvertisingRepository.getAdvertisingConfig()?.buckets,
            baxterAdvertisingRepository.getAdvertisingConfig()?.bucketOffset)

        return builder.build()
    }

    /**
     * Any NATIVE entry selects the native test unit; every other list, including an empty one,
     * gets the banner test unit.
     */
    private fun pickTestAdUnitId(adSizes: List<String>) = if (adSizes.contains("NATIVE")) {
        TestAdUnits.NATIVE.id
    } else {
        TestAdUnits.BANNER.id
    }

}

/*
 * Loads ads for one page into BaxterAdView slots. Each request first checks that Baxter is
 * initialized and ads are enabled, then asks a lazily built AdManager for an ad. The request
 * stamps the view with a slot key and a default-provider tag, and a result is attached only if
 * both tags still match when it arrives. This drops stale results for views that were reused.
 * Every subscription goes into one CompositeDisposable, which is disposed along with the
 * downloader when the lifecycle reaches ON_DESTROY.
 */
package com.solrarel.advertising.baxterandroid.domain.manager

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.solrarel.advertising.baxterandroid.Baxter
import com.solrarel.advertising.baxterandroid.TagKeys
import com.solrarel.advertising.baxterandroid.manager.AdManager
import com.solrarel.advertising.baxterandroid.common.BaxterAdSlots
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.common.JsonListUtils
import com.solrarel.advertising.baxterandroid.common.tryAsString
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import com.solrarel.advertising.baxterandroid.di.InfrastructureProvider
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@PublishedApi
internal class BaxterAdManagerImpl(
    private val context: Context,
    private val lifecycle: androidx.lifecycle.Lifecycle,
    private var targetingMap: Map<String, String>,
    private val page: String,
    private val configId: Int,
    private val advertisingRepository: AdvertisingRepository
) : BaxterAdManager {

    /**
     * Built on first use, with page and configId passed as page and cacheSize; if no ad was ever
     * requested, disposeResources creates it only to dispose it.
     */
    private val downloader by lazy {
        AdManager(
            InfrastructureProvider.providersList,
            InfrastructureProvider.scheduler,
            advertisingRepository,
            lifecycle,
            page = page,
            cacheSize = configId
        )
    }

    /**
     * Holds every getAd subscription; in RxJava, anything added after dispose is disposed
     * immediately, so loads after ON_DESTROY never deliver.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registering here ties cleanup to the lifecycle, so callers never have to dispose this
     * manager themselves.
     */
    init {
        lifecycle.addObserver(
            BaxterLifecycleObserver {
                disposeResources()
            }
        )
    }

    private fun disposeResources() {
        BaxterLogger.logError("disposing ")

        if (!disposables.isDisposed)
            disposables.dispose()

        downloader.dispose()
        BaxterLogger.logError("disposed Successfully")
    }

    private fun loadAdIntoView(
        baxterAdView: BaxterAdView,
        position: Int,
        container: String,
        targetingMap: Map<String, String>,
        success: () -> Unit = {},
        failure: () -> Unit = {}
    ) {

        // Returning control back to publisher if any of the prerequisite fails and logging the same
        if (!Baxter.isInitialized()) {
            failure()
            BaxterLogger.logWarning(
                "Baxter not Initialized.Can not load the ad without initialization. " +
                        "Refer read me https://git.example/sdk/ad-library-android "
            )
            return
        }
        val advertisingConfig = advertisingRepository.getAdvertisingConfig()
        // A null enabled flag counts as disabled, as does a missing config.
        if (advertisingConfig == null || advertisingConfig.enabled != true) {
            failure()
            BaxterLogger.logWarning("Ads are not enabled")
            return
        }

        // storing the current target map
        this.targetingMap = targetingMap
        // The previous ad is removed up front, so the view stays empty until the new result is
        // attached.
        baxterAdView.removeAllViews()
        //let's save the current position ad has been requested for.
        val uniqueSlotKey =
            JsonListUtils.buildSlotKey(
                page = page,
                slotName = container,
                position = position
            )

        // This tag is overwritten by every later request on the same view. For example, if
        // position 3 is requested and then position 5, the result for 3 arrives to find the key
        // for 5 and is ignored.
        baxterAdView.setTag(TagKeys.UNIQUE_SLOT_KEY_TAG, uniqueSlotKey)
        //let's save the Default provider name
        val defaultProvider = advertisingConfig.assignment?.let { assignment ->
            JsonListUtils.getFeatureNodeValue(
                assignment,
                advertisingConfig,
                targetingMap,
                page,
                container
            )
        }?.tryAsString()

        baxterAdView.setTag(TagKeys.DEFAULT_PROVIDER_TAG, defaultProvider)


        // The subscription uses the stored field, which was just set to this call's targetingMap.
        disposables.add(downloader.getAd(position, context, this.targetingMap, container)
            .subscribe(Consumer {


                val currentUniqueKey =
                    baxterAdView.getTag(TagKeys.UNIQUE_SLOT_KEY_TAG)
                val providerName = baxterAdView.getTag(TagKeys.DEFAULT_PROVIDER_TAG)
                // We maintain a key on the view which indicates which position  ad has been last
                // requested. So the current requested position's composite key should be the same as
                // currentUniqueKey.
                val weNeedTheSameAdRightNow = currentUniqueKey == uniqueSlotKey
                // Also, we need to make sure we downloaded ad from default provider
                val weNeedAdFromTheCorrectProvider = providerName == it.getProviderName()

                // If either check fails, the ad is discarded and neither callback runs.
                if (weNeedTheSameAdRightNow && weNeedAdFromTheCorrectProvider) {
                    it.attach(context = context, baxterAdView = baxterAdView)
                    success.invoke()
                }
            }, Consumer { throwable ->
                if (baxterAdView.getTag(TagKeys.UNIQUE_SLOT_KEY_TAG) == uniqueSlotKey) {
                    BaxterLogger.logWarning("Failed to load ad for position $position")
                    BaxterLogger.logWarning(Log.getStackTraceString(throwable))
                    failure.invoke()
                }
            })
        )
    }

    override fun loadAd(
        baxterAdView: BaxterAdView,
        position: Int,
        containers: List<String>,
        params: Map<String, String>,
        success: () -> Unit,
        failure: () -> Unit
    ): Boolean {
        // An empty list or no available container gives null, so nothing loads, no callback runs
        // and false is returned.
        val selectedContainer: String? = containers.firstOrNull {
            BaxterAdSlots.isSlotAvailable(Baxter, page, it, params)
        }

        selectedContainer?.let {
            loadAdInto(baxterAdView, position, it, params, success, failure)
        }

        return selectedContainer != null
    }

    override fun loadAdInto(
        baxterAdView: BaxterAdView,
        position: Int,
        container: String,
        targetingMap: Map<String, String>,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        loadAdIntoView(baxterAdView, position, container, targetingMap, success, failure)
    }


    override fun preloadAd(
        baxterAdView: BaxterAdView,
        position: Int, container: String,
        targetingMap: Map<String, String>,
        success: () -> Unit
    ) {
        // Same as loadAdInto, except that failures go unreported to the caller.
        loadAdIntoView(baxterAdView, position, container, targetingMap, success, {})
    }

    /**
     * This only clears the downloader cache; subscriptions and the downloader stay alive, unlike
     * in disposeResources.
     */
    override fun release() {
        downloader.clearCache()
        BaxterLogger.logError("Ads flushed Successfully")
    }
}

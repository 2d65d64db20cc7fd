/*
 * Defines the ad-manager contract and a builder that chooses the concrete manager. Every interface
 * method has a default body, so an implementation overrides only what it supports, and loadAd
 * returns false unless overridden. The builder returns BaxterAdManagerImpl only when Baxter
 * reports it is initialized; otherwise it logs a warning and returns DefaultBaxterAdManager.
 */
package com.solrarel.advertising.baxterandroid.domain.manager

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.solrarel.advertising.baxterandroid.Baxter
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.di.InfrastructureProvider
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

interface BaxterAdManager {
    fun release() {}
    fun loadAd(
        baxterAdView: BaxterAdView,
        index: Int,
        containers: List<String>,
        params: Map<String, String>,
        success: () -> Unit = {},
        failure: () -> Unit = {}
    ): Boolean {
        return false
    }
    fun loadAdInto(
        baxterAdView: BaxterAdView,
        index: Int,
        container: String,
        targetingMap: Map<String, String>,
        success: () -> Unit,
        failure: () -> Unit
    ) {
    }
    fun preloadAd(baxterAdView: BaxterAdView, index: Int, container: String, targetingMap: Map<String, String>, success: () -> Unit) {}

    /**
     * As a data class, its equality and copy cover only the four constructor values, not
     * refreshInterval.
     */
    data class Builder(
        private val context: Context,
        private val lifecycle: Lifecycle,
        private val page: String,
        private val targetingMap: Map<String, String>
    ) {
        private var refreshInterval: Int = 30

        fun build(): BaxterAdManager {
            return if (Baxter.isInitialized()) {
                // Arguments follow the implementation's order, with targetingMap before page; the
                // first build also triggers lazy creation of the repository, Retrofit and OkHttp
                // client.
                BaxterAdManagerImpl(context, lifecycle, targetingMap, page, refreshInterval, InfrastructureProvider.baxterRepository)
            } else {
                BaxterLogger.logWarning("Baxter not initialized!")
                DefaultBaxterAdManager
            }
        }
    }
}

/*
 * Exposes the ObservedAdsManager from Hilt's singleton component to Koin by wrapping a Hilt entry
 * point in a Koin single definition.
 */
package pl.velvolin.di.hilt

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.velvolin.helpers.managers.ObservedAdsManager

/**
 * Bridge that exposes the Hilt-provided ObservedAdsManager to Koin.
 */
object AdsModuleBridge {

    /**
     * EntryPoint within SingletonComponent scope.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AdsManagerEntryPoint {
        fun getObservedAdsManager(): ObservedAdsManager
    }

    fun getModule(context: Context): Module {
        // The entry point is looked up when getModule runs, not when Koin first resolves it, so
        // the context's application must already host Hilt's components.
        val bridge = EntryPoints.get(context, AdsManagerEntryPoint::class.java)
        return module {
            single<ObservedAdsManager> {
                bridge.getObservedAdsManager()
            }
        }
    }
}

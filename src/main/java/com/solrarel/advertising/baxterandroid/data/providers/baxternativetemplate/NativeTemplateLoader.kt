/*
 * A factory that turns the repository's advertising config into an Observable emitting one
 * NativeTemplateProvider. load first checks that the native template slot exists and otherwise
 * returns an error Observable. createObservable reads the config a second time and hands it to
 * AdEmitter. On each subscription, AdEmitter emits a new provider and completes, or signals an
 * error if that captured config is null.
 */
package com.solrarel.advertising.baxterandroid.data.providers.baxternativetemplate

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.solrarel.advertising.baxterandroid.data.entities.AdvertisingConfig
import com.solrarel.advertising.baxterandroid.data.entities.BaxterNativeTemplate
import com.solrarel.advertising.baxterandroid.data.exception.ConfigurationNotFoundException
import com.solrarel.advertising.baxterandroid.provider.ad.AdProvider
import com.solrarel.advertising.baxterandroid.provider.ad.AdProviderFactory
import com.solrarel.advertising.baxterandroid.repository.AdvertisingRepository
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class NativeTemplateLoader(private val repository: AdvertisingRepository) : AdProviderFactory{
    override fun load(
        context: Context, index: Int, clientMap: Map<String, String>,
        lifecycle: Lifecycle, pageName: String, container: String
    ): Observable<AdProvider> {
        val config = repository.getAdvertisingConfig()

        // Fails with ConfigurationNotFoundException if the config, its slots or the template slot
        // is null.
        config?.slots?.baxterNativeTemplate?.let { baxterNativeTemplate: BaxterNativeTemplate ->
            return createObservable(baxterNativeTemplate, clientMap, pageName, container)
        } ?: return Observable.error(ConfigurationNotFoundException("No configuration exist for baxter native template slot"))
    }

    private fun createObservable(template: BaxterNativeTemplate,
                                 params: Map<String, String>,
                                 page: String,
                                 adComponentName: String):Observable<AdProvider> {
        // The config is read again here, and this second value is the one captured; if it is null,
        // the error surfaces only on subscribe.
        val config = repository.getAdvertisingConfig()
        val adObservable = Observable.create(AdEmitter(config,template,params,page,adComponentName))
        return adObservable
    }

    private class AdEmitter(val config: AdvertisingConfig?,
                            val template: BaxterNativeTemplate,
                            val params: Map<String, String>,
                            val page: String,
                            val adComponentName: String)
        : ObservableOnSubscribe<AdProvider> {

        /**
         * Each subscriber gets its own NativeTemplateProvider, followed immediately by onComplete.
         */
        override fun subscribe(emitter: ObservableEmitter<AdProvider>) {
            config?.let {
                emitter.onNext(NativeTemplateProvider(template, it, params, page, adComponentName))
                emitter.onComplete()
            } ?: emitter.onError(ConfigurationNotFoundException("No configuration exist for baxter native template slot"))
        }
    }

    companion object

}

/*
 * Defines an asynchronous load of an AdProvider for one slot index, given the page, container,
 * params and host lifecycle.
 */
package com.solrarel.advertising.baxterandroid.provider.ad

import android.content.Context
import androidx.lifecycle.Lifecycle
import io.reactivex.Observable

interface AdProviderFactory {
    fun load(
        context: Context,
        index: Int,
        params: Map<String, String>,
        lifecycle: Lifecycle,
        page: String,
        container: String
    ): Observable<AdProvider>
}

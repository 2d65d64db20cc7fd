/*
 * Defines a loaded ad that can be attached to a view, destroyed and named.
 */
package com.solrarel.advertising.baxterandroid.provider.ad

import android.content.Context
import com.solrarel.advertising.baxterandroid.ui.BaxterAdView

interface AdProvider {
    fun attach(context: Context, baxterAdView: BaxterAdView)
    fun destroy()
    fun getProviderName(): String
}

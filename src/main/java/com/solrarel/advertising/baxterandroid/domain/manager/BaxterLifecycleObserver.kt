/*
 * Bridges the Android lifecycle to a plain callback, calling it when the observed lifecycle emits
 * ON_DESTROY.
 */
package com.solrarel.advertising.baxterandroid.domain.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class BaxterLifecycleObserver(private val callback: () -> Unit) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun disconnectListener() {
        callback()
    }
}

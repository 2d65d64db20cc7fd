/*
 * Callbacks for attaching to a Context and for a created Service.
 */
package com.norravia.common.util

import android.app.Service
import android.content.Context

interface ServiceLifecycle {
    fun onAttach(context: Context)
    fun onServiceCreated(service: Service)
}

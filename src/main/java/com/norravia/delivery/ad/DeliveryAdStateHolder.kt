package com.norravia.delivery.ad

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Takes lifecycle and view-model owners, a supplier of the seller check and an event callback as
 * properties; the inflater and view id are only constructor parameters.
 */
class DeliveryAdStateHolder(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    layoutInflater: LayoutInflater,
    viewId: Int,
    private val isUserDifferentThanSeller: () -> IsUserDifferentThanSeller,
    private val trackEvent: (String) -> Unit
)

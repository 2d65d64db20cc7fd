package com.norravia.common.misc.delivery

import androidx.fragment.app.Fragment

/**
 * Supplied by the delivery feature: the part of an ad page that offers buying with delivery, or
 * asking the seller for it. Null when there is nothing to show.
 */
interface DeliveryFragmentProvider {
    fun createWithDeliveryFragment(ad: BaseAd): Fragment?
    fun createAskForDeliveryFragment(ad: AdStub): Fragment?
}

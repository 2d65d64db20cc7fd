package com.norravia.common.misc.delivery

/**
 * Supplied by the delivery feature when it is present: tells whether a freshly posted ad can be
 * sent with delivery.
 */
interface DeliveryHelper {
    suspend fun checkAvailability(adId: String, priceInCents: Int, categoryId: String): Boolean
}

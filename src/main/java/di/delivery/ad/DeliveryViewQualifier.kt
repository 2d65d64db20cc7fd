package di.delivery.ad

/**
 * Koin qualifier of the delivery view that the ad page inserts above its delivery container.
 */
object DeliveryViewQualifier

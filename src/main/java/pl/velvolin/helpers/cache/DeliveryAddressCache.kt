/*
 * Serialized on-disk cache for a single delivery address.
 */
package pl.velvolin.helpers.cache

import pl.velvolin.data.delivery.adding.DeliveryUserAddress

class DeliveryAddressCache : TypedFileCache<DeliveryUserAddress>()

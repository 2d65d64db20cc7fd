/*
 * Holds a direct delivery address: two fixed address references plus mutable free-text parts that
 * DirectAddressFormatter turns into labelled text.
 */
package pl.velvolin.delivery.fragment.address

import pl.velvolin.data.delivery.adding.DeliveryAddress

class DeliveryDetails(
    val primaryAddress: DeliveryAddress?,
    val secondaryAddress: DeliveryAddress?,
    var number: String?,
    var block: String?,
    var entrance: String?,
    var floor: String?,
    var apartment: String?,
    var other: String?
)

/*
 * Pairs a delivery-availability answer with the posting parameters it came from.
 */
package pl.velvolin.activities

class DeliveryCheck(
    val isDeliveryAvailable: Boolean,
    val postAdParams: PostAdParams
)

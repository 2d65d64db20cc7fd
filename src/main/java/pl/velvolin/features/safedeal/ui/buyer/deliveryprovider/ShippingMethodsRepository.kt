/*
 * Fetches shipping methods from DeliveryService, keeps only those flagged available, and wraps the
 * outcome in Result.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import pl.velvolin.features.safedeal.domain.model.ShippingMethods
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.extension.toDeliveryResult
import pl.velvolin.features.safedeal.result.Result

open class ShippingMethodsRepository(private val service: DeliveryService) {
    open fun fetchShippingMethods(adId: String?): Result<ShippingMethods> = try {
        val response = service.getShippingMethods(adId)
        // For example, three methods with one unavailable yield a response holding two; copy keeps
        // the response's other fields.
        val active = response.shippingMethods.filter { it.isAvailable }
        val methods = response.copy(shippingMethods = active)
        Result.Success(methods)
    } catch (error: Exception) {
        error.toDeliveryResult()
    }
}

/*
 * Adapts the injected I2Service to the I2Gateway interface. Each method forwards its arguments to
 * the matching service call, and most of them convert the returned network object with mapToDomain
 * or mapToModel, mapping list results element by element. Deep-linking URLs are first rewritten by
 * ApiUriHelper.buildNativeModeUrl. No state is kept between calls. Only manageViaEmail catches
 * exceptions, logging them and returning null, while every other method lets service failures
 * reach the caller.
 */
package pl.velvolin.logic.connection.services.i2api

import pl.velvolin.data.delivery.Delivery
import pl.velvolin.data.delivery.MyDeliveries
import pl.velvolin.data.delivery.mapToDomain
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.data.delivery.adding.DeliveryPostResult
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.data.delivery.adding.NewDeliveryDefinition
import pl.velvolin.data.delivery.adding.PriceDefinition
import pl.velvolin.data.delivery.adding.mapToDomain
import pl.velvolin.data.net.responses.AppRatingResponse
import pl.velvolin.data.net.responses.ConfirmVerificationResponse
import pl.velvolin.data.net.responses.DeepLinkingResponse
import pl.velvolin.data.net.responses.ManageViaEmailResponse
import pl.velvolin.data.net.responses.PasswordChangeResponse
import pl.velvolin.data.net.responses.RequestVerificationResponse
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import pl.velvolin.data.net.responses.mapToDomain
import pl.velvolin.data.net.responses.mapToModel
import pl.velvolin.helpers.ApiUriHelper
import pl.velvolin.helpers.Log

class I2ApiClient(private val service: I2Service) : I2Gateway {

    override fun getDeepLinking(url: String): DeepLinkingResponse {
        // The given url goes through ApiUriHelper.buildNativeModeUrl before the request, so the
        // service never receives the raw url; the response is then mapped to the domain form.
        return service.getDeepLinking(ApiUriHelper.buildNativeModeUrl(url)).mapToDomain()
    }

    override fun sendAppRate(email: String, body: String, subject: String, deviceInfo: String, appInfo: String): AppRatingResponse {
        // Passed through unchanged. The response type is already the gateway type.
        return service.sendAppRate(email, body, subject, deviceInfo, appInfo)
    }

    override fun getDeliveries(): MyDeliveries {
        // Read through the service's deliveries property rather than a method with arguments; the
        // result is mapped to MyDeliveries.
        return service.deliveries.mapToDomain()
    }

    override fun getDeliveryStatus(id: String): Delivery {
        return service.getDeliveryStatus(id).mapToDomain()
    }

    override fun getDeliveryUserAddressSuggestions(query: String, side: String): List<DeliveryUserAddress> {
        // Each suggestion is mapped individually, so an empty list from the service yields an
        // empty list here.
        return service.getDeliveryUserAddressSuggestions(query, side).map { it.mapToDomain() }
    }

    override fun getNewDeactivateMyAdDefinitions(adId: String): TerminationReasonsResponse {
        // Unlike the other calls this uses mapToModel, turning the service result for the given ad
        // id into a TerminationReasonsResponse.
        return service.getNewDeactivateMyAdDefinitions(adId).mapToModel()
    }

    override fun getNewDeliveryCitySuggestions(query: String, side: String): List<DeliveryCity> {
        return service.getNewDeliveryCitySuggestions(query, side).map { it.mapToDomain() }
    }

    override fun getNewDeliveryDefinition(): NewDeliveryDefinition {
        return service.getNewDeliveryDefinition().mapToDomain()
    }

    override fun getNewDeliveryPriceDefinition(postParams: Map<String, String>): PriceDefinition {
        // postParams are passed unchanged; building and validating them is left to the caller.
        return service.getNewDeliveryPriceDefinition(postParams).mapToDomain()
    }

    override fun getNewDeliveryQuarterSuggestions(term: String, cityId: String): List<DeliveryAddress> {
        return service.getNewDeliveryQuarterSuggestions(term, cityId).map { it.mapToDomain() }
    }

    override fun getNewDeliveryStreetSuggestions(term: String, cityId: String): List<DeliveryAddress> {
        return service.getNewDeliveryStreetSuggestions(term, cityId).map { it.mapToDomain() }
    }

    override fun getNextDeliveries(url: String): MyDeliveries {
        // url is passed as given, without the buildNativeModeUrl rewrite that getDeepLinking
        // applies.
        return service.getNextDeliveries(url).mapToDomain()
    }

    override fun manageViaEmail(email: String): ManageViaEmailResponse? {
        return try {
            // Any Exception from the service is caught below, logged at debug level with its
            // throwable, and turned into null, so callers must handle a null result instead of an
            // exception.
            service.manageViaEmail(email)
        } catch (e: Exception) {
            Log.debugWithThrowable("I2Exception", e.message, e)
            null
        }
    }

    override fun passwordChange(url: String): PasswordChangeResponse {
        // Passed through without mapping, like the two SMS verification calls, because the service
        // result already has the gateway's return type.
        return service.passwordChange(url)
    }

    override fun sendNewDelivery(parameters: Map<String, String>): DeliveryPostResult {
        return service.sendNewDelivery(parameters).mapToDomain()
    }

    override fun sendSMSVerificationCode(code: String): ConfirmVerificationResponse {
        return service.sendSMSVerificationCode(code)
    }

    override fun sendSMSVerificationNumber(phoneNumber: String): RequestVerificationResponse {
        return service.sendSMSVerificationNumber(phoneNumber)
    }
}

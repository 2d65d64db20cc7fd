/*
 * Declares the delivery, account, rating and verification operations the logic layer calls,
 * returning domain models instead of the response classes of I2Service. Most methods match an
 * I2Service method with the same name and parameters. The exceptions are getDeliveries, which
 * matches that service's deliveries property, and the deactivation and deep link results, which
 * are other response types than the service's. passwordChange, getNextDeliveries and
 * getDeepLinking declare checked exceptions for Java callers.
 */
package pl.velvolin.logic.connection.services.i2api

import pl.velvolin.data.delivery.Delivery
import pl.velvolin.data.delivery.MyDeliveries
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.data.delivery.adding.DeliveryPostResult
import pl.velvolin.data.delivery.adding.DeliveryUserAddress
import pl.velvolin.data.delivery.adding.NewDeliveryDefinition
import pl.velvolin.data.delivery.adding.PriceDefinition
import pl.velvolin.data.net.responses.AppRatingResponse
import pl.velvolin.data.net.responses.ConfirmVerificationResponse
import pl.velvolin.data.net.responses.DeepLinkingResponse
import pl.velvolin.data.net.responses.ManageViaEmailResponse
import pl.velvolin.data.net.responses.PasswordChangeResponse
import pl.velvolin.data.net.responses.RequestVerificationResponse
import pl.velvolin.data.net.responses.TerminationReasonsResponse
import java.io.IOException

interface I2Gateway {

    fun getDeliveries(): MyDeliveries

    fun getNewDeliveryDefinition(): NewDeliveryDefinition

    /**
     * The destination argument sits where I2Service's matching method takes its "side" query
     * value.
     */
    fun getNewDeliveryCitySuggestions(query: String, destination: String): List<DeliveryCity>

    fun getDeliveryUserAddressSuggestions(query: String, destination: String): List<DeliveryUserAddress>

    fun getNewDeliveryQuarterSuggestions(query: String, id: String): List<DeliveryAddress>

    fun getNewDeliveryStreetSuggestions(query: String, id: String): List<DeliveryAddress>

    /**
     * Each map entry is meant as one form field of the delivery being sent.
     */
    fun sendNewDelivery(fields: Map<String, String>): DeliveryPostResult

    fun getNewDeliveryPriceDefinition(fields: Map<String, String>): PriceDefinition

    fun getNewDeactivateMyAdDefinitions(id: String): TerminationReasonsResponse

    /**
     * Takes a full URL rather than an id, as getNextDeliveries and getDeepLinking do.
     */
    @Throws(Exception::class)
    fun passwordChange(url: String): PasswordChangeResponse

    fun getDeliveryStatus(id: String): Delivery

    @Throws(IOException::class)
    fun getNextDeliveries(url: String): MyDeliveries

    fun sendAppRate(email: String, description: String, rating: String, deviceInfo: String, appInfo: String): AppRatingResponse

    fun sendSMSVerificationNumber(phoneNumber : String): RequestVerificationResponse

    fun sendSMSVerificationCode(code: String): ConfirmVerificationResponse

    @Throws(IOException::class)
    fun getDeepLinking(link: String): DeepLinkingResponse

    /**
     * The only operation with a nullable result, so callers must handle null.
     */
    fun manageViaEmail(email: String): ManageViaEmailResponse?

}

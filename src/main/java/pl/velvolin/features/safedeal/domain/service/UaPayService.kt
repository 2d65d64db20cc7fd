/*
 * Declares Retrofit endpoints of the UaPay gateway: session creation, purchase payment, and
 * status, confirm and cancel of a p2p payment. Paths have no leading slash, so they resolve
 * relative to the base URL's own path. paymentStatus and paymentCancel take the same StatusRequest
 * body, and confirm and cancel both reply with UaPayEmptyResponse.
 */
package pl.velvolin.features.safedeal.domain.service

import pl.velvolin.features.safedeal.data.uapay.UaPayEmptyResponse
import pl.velvolin.features.safedeal.data.uapay.payment.confirm.ConfirmRequest
import pl.velvolin.features.safedeal.data.uapay.payment.status.PaymentStatusResponse
import pl.velvolin.features.safedeal.data.uapay.payment.status.StatusRequest
import pl.velvolin.features.safedeal.data.uapay.purchase.PayRequest
import pl.velvolin.features.safedeal.data.uapay.purchase.PayResponse
import pl.velvolin.features.safedeal.data.uapay.session.Session
import pl.velvolin.features.safedeal.data.uapay.session.SessionCreateResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface UaPayService {
    @POST("api/sessions/create")
    fun createSession(@Body session: Session): SessionCreateResponse

    @POST("api/olxdelivery/purchases/pay")
    fun pay(@Body pay: PayRequest): PayResponse

    /**
     * The trailing slash is kept in the resolved URL, unlike the other paths here.
     */
    @POST("api/payments/p2p/show/")
    fun paymentStatus(@Body params: StatusRequest): PaymentStatusResponse

    @POST("api/payments/p2p/confirm")
    fun paymentConfirm(@Body params: ConfirmRequest): UaPayEmptyResponse

    @POST("api/payments/p2p/cancel")
    fun paymentCancel(@Body params: StatusRequest): UaPayEmptyResponse
}

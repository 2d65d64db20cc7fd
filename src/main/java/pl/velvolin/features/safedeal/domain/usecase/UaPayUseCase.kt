/*
 * Implements UaPayRepository on top of UaPayService. Each method builds a request object, calls
 * the service and maps the reply with mapToModel into a UaPayResult. Any exception is swallowed
 * and replaced by a UaPayResult carrying a default UaPayError, whether it comes from building the
 * request, the call or the mapping. Callers therefore cannot tell the causes apart. createSession
 * and pay share the currency constant. pay also attaches the device's first non-loopback IP
 * address and the optional card.
 */
package pl.velvolin.features.safedeal.domain.usecase

import java.net.NetworkInterface
import java.util.Calendar
import pl.velvolin.features.safedeal.data.uapay.UaPayEmpty
import pl.velvolin.features.safedeal.data.uapay.UaPayError
import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.mapToModel
import pl.velvolin.features.safedeal.data.uapay.payment.confirm.ConfirmParams
import pl.velvolin.features.safedeal.data.uapay.payment.confirm.ConfirmRequest
import pl.velvolin.features.safedeal.data.uapay.payment.status.ShowParams
import pl.velvolin.features.safedeal.data.uapay.payment.status.StatusRequest
import pl.velvolin.features.safedeal.data.uapay.payment.status.StatusResponse
import pl.velvolin.features.safedeal.data.uapay.payment.status.mapToModel
import pl.velvolin.features.safedeal.data.uapay.purchase.PayParams
import pl.velvolin.features.safedeal.data.uapay.purchase.PayRequest
import pl.velvolin.features.safedeal.data.uapay.purchase.PayResult
import pl.velvolin.features.safedeal.data.uapay.purchase.mapToModel
import pl.velvolin.features.safedeal.data.uapay.purchase.PurchaseData
import pl.velvolin.features.safedeal.data.uapay.session.Session
import pl.velvolin.features.safedeal.data.uapay.session.SessionParams
import pl.velvolin.features.safedeal.data.uapay.session.SessionResult
import pl.velvolin.features.safedeal.data.uapay.session.mapToModel
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.features.safedeal.domain.service.UaPayService
import pl.velvolin.helpers.Log

class UaPayUseCase(private val uaPayService: UaPayService) : UaPayRepository {

    companion object {
        /**
         * Sent as the currency field of both the session params and the pay params, so both
         * requests always carry the same value.
         */
        private const val CURRENCY_UAH = "30"
    }

    // Returns the first non-loopback address found on any network interface.
    private fun getIpAddress(): String? {
        // Any non-loopback address qualifies, IPv6 and link-local ones included, so the result
        // depends on the order in which the platform lists interfaces. Null means none was found
        // or the lookup threw.
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val enumIpAddr = networkInterface.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (ex: Exception) {
            Log.debug("GET-IP-ERROR", ex.message)
        }
        return null
    }

    /**
     * Only cash on delivery has a code; card and unknown methods send a null payment method. The
     * when is an exhaustive expression over the enum, so a new enum value fails compilation here.
     */
    private fun paymentMethodCode(method: Transaction.PaymentMethod): String? {
        return when(method) {
            Transaction.PaymentMethod.CASH_ON_DELIVERY -> {
                "COD"
            }
            Transaction.PaymentMethod.CREDIT_CARD,
            Transaction.PaymentMethod.UNKNOWN -> null
        }
    }

    override fun paymentStatus(sessionId: String, paymentId: String): UaPayResult<StatusResponse> {
        val body = StatusRequest(ShowParams(sessionId, paymentId))
        return try {
            uaPayService.paymentStatus(body).mapToModel()
        } catch (ignore: Exception) {
            UaPayResult(error = UaPayError())
        }
    }

    override fun pay(sessionId: String, transaction: Transaction, cardModel: CardModel?, commissionGroup: String?): UaPayResult<PayResult> {
        try {
            // This exception is caught below like any other, so a missing purchaseId reaches the
            // caller only as a generic UaPayError.
            val purchaseId = transaction.purchaseId
                ?: throw IllegalArgumentException("In order to be paid, a transaction must have a purchaseId")
            // A null orderId is sent as an empty string. A null payment or method falls back to
            // UNKNOWN and so to a null code.
            val orderId = transaction.orderId.orEmpty()
            val paymentMethod = paymentMethodCode(transaction.payment?.method ?: Transaction.PaymentMethod.UNKNOWN)

            val params = PayParams(purchaseId, orderId, sessionId, CURRENCY_UAH, paymentMethod, commissionGroup)
            val userCard = cardModel?.toUserCard()
            // A null from getIpAddress is passed on as is, and userCard is null when no card was
            // given.
            val purchaseData = PurchaseData(getIpAddress(), userCard)
            val body = PayRequest(params, purchaseData)

            return uaPayService.pay(body).mapToModel()
        } catch (ignore: Exception) {
            return UaPayResult(error = UaPayError())
        }
    }

    override fun createSession(): UaPayResult<SessionResult> {
        // The session expires one day from now; the expiration is given in epoch seconds.
        val tomorrow = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) + 1)
        }
        // Calendar is lenient by default, so day 31 plus one rolls into the next month: 31 January
        // becomes 1 February at the same time of day. Integer division drops the milliseconds, so
        // 1700086400123 ms gives 1700086400 s.
        val expiration = tomorrow.timeInMillis / 1000
        val params = SessionParams(CURRENCY_UAH)
        val session = Session(expiration, params)

        return try {
            uaPayService.createSession(session).mapToModel()
        } catch (ignore: Exception) {
            UaPayResult(error = UaPayError())
        }
    }

    override fun confirmPayment(params: ConfirmParams): UaPayResult<UaPayEmpty> {
        return try {
            // The ConfirmParams are forwarded without any local checks.
            uaPayService.paymentConfirm(ConfirmRequest(params)).mapToModel()
        } catch (ignore: Exception) {
            UaPayResult(error = UaPayError())
        }
    }

    override fun cancelPayment(sessionId: String, paymentId: String): UaPayResult<UaPayEmpty> {
        val body = StatusRequest(ShowParams(sessionId, paymentId))
        return try {
            // Cancelling reuses the status request body, identifying the payment by session id and
            // payment id, just as paymentStatus does.
            uaPayService.paymentCancel(body).mapToModel()
        } catch (ignore: Exception) {
            UaPayResult(error = UaPayError())
        }
    }

}

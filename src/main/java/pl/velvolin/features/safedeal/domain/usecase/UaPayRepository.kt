/*
 * Declares the payment-provider operations the safe-deal flow uses: opening a session, paying for
 * a transaction, and checking, confirming or cancelling a payment. UaPayUseCase implements it by
 * catching every exception into a UaPayResult, so its callers receive results instead of
 * exceptions.
 */
package pl.velvolin.features.safedeal.domain.usecase

import pl.velvolin.features.safedeal.data.uapay.UaPayEmpty
import pl.velvolin.features.safedeal.data.uapay.UaPayResult
import pl.velvolin.features.safedeal.data.uapay.payment.confirm.ConfirmParams
import pl.velvolin.features.safedeal.data.uapay.payment.status.StatusResponse
import pl.velvolin.features.safedeal.data.uapay.purchase.PayResult
import pl.velvolin.features.safedeal.data.uapay.session.SessionResult
import pl.velvolin.features.safedeal.domain.model.CardModel
import pl.velvolin.features.safedeal.domain.model.Transaction

interface UaPayRepository {

    fun paymentStatus(sessionId: String, paymentId: String): UaPayResult<StatusResponse>

    /**
     * cardModel and commissionGroup may be null. The implementation then sends no user card and a
     * null commission group.
     */
    fun pay(sessionId: String,
            transaction: Transaction,
            cardModel: CardModel?,
            commissionGroup: String?): UaPayResult<PayResult>

    fun createSession(): UaPayResult<SessionResult>

    fun confirmPayment(params: ConfirmParams): UaPayResult<UaPayEmpty>

    fun cancelPayment(sessionId: String, paymentId: String): UaPayResult<UaPayEmpty>
}

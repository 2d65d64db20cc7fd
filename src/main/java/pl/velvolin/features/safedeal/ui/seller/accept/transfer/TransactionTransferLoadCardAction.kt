/*
 * Passes each CardModel it receives to the fragment's loadCard, so this object can serve where a
 * (CardModel) -> Unit callback is expected.
 */
package pl.velvolin.features.safedeal.ui.seller.accept.transfer

import pl.velvolin.features.safedeal.domain.model.CardModel

internal class TransactionTransferLoadCardAction(
    private val fragment: TransactionTransferDetailsFragment
) : (CardModel) -> Unit {
    fun invokeLoadCard(model: CardModel) =
            fragment.loadCard(model)

    override fun invoke(model: CardModel) =
            invokeLoadCard(model)
}

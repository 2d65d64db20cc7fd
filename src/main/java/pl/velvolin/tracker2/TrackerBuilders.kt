package pl.velvolin.tracker2

import pl.velvolin.features.safedeal.data.TransactionInProgress

/*
 * The with* builders of BaseTracker that read app data models which do not build yet
 * (TransactionInProgress); the others are members of BaseTracker.
 */

fun <T : BaseTracker> T.withSafedealTransaction(transaction: TransactionInProgress): T = apply {
    withAd(transaction.ad)
    addExtra("delivery_cost", transaction.estimatedDeliveryCost)
}

/*
 * Click handler object that calls the activity's trackLaunchTransactionDetailsAndFinish when
 * invoked.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

internal class TrackLaunchDetailsAndFinishAction(private val activity: PendingTransactionActivity) :
    () -> Unit {
    override fun invoke() {
        activity.trackLaunchTransactionDetailsAndFinish()
    }
}

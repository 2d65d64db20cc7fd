/*
 * Click handler object that calls the activity's trackCloseAndFinish when invoked.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

internal class TrackCloseAndFinishAction(private val activity: PendingTransactionActivity) :
    () -> Unit {
    override fun invoke() {
        activity.trackCloseAndFinish()
    }
}

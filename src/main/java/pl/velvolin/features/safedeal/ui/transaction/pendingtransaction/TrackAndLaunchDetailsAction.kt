/*
 * Click handler object that calls the activity's trackAndLaunchDetails when invoked.
 */
package pl.velvolin.features.safedeal.ui.transaction.pendingtransaction

internal class TrackAndLaunchDetailsAction(private val activity: PendingTransactionActivity) :
    () -> Unit {
    override fun invoke() {
        activity.trackAndLaunchDetails()
    }
}

/*
 * Wraps the activity's updateStep call as a no-argument lambda object.
 */
package pl.velvolin.features.safedeal.ui.buyer.contactdetails

internal class UpdateStepAction(private val activity: ContactDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.updateStep()
    }
}

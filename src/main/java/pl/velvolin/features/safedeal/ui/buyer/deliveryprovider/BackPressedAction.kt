/*
 * Function object that forwards to the activity's back-press handling when invoked.
 */
package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

class BackPressedAction(
        private val activity: DeliveryProviderActivity,
) : () -> Unit {
        override fun invoke() {
                activity.onBackPressed()
        }
}

package pl.velvolin.features.safedeal.ui.buyer.deliveryprovider

import androidx.activity.ComponentActivity

class ActivityViewModelHolderProvider(
    private val activity: ComponentActivity
) : () -> m.a.a.a.a {
    /**
     * Passes the same activity as both arguments.
     */
    override fun invoke(): m.a.a.a.a {
        return m.a.a.a.a.b(
            activity,
            activity
        )
    }
}

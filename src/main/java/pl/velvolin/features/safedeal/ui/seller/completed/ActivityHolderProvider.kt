package pl.velvolin.features.safedeal.ui.seller.completed

import androidx.activity.ComponentActivity

/**
 * Each invocation passes the same activity as both arguments.
 */
private class ActivityHolderProvider(
    private val activity: ComponentActivity
) : Function0<m.a.a.a.a> {
    override fun invoke(): m.a.a.a.a = m.a.a.a.a.Companion.b(activity, activity)
}

/*
 * Linear layout manager that catches index-out-of-bounds errors thrown while laying out children
 * and records them through an injected crash logger. It also turns off predictive item animations.
 */
package pl.velvolin.fragments.recycler.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.util.CrashLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context), KoinComponent {
    private val exceptionLogger: CrashLogger by inject()

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // The exception is recorded but not rethrown, so onLayoutChildren returns normally to
            // its caller.
            exceptionLogger.recordException(e)
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}

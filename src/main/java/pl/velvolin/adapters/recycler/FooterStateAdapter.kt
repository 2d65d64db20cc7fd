/*
 * Supplies the footer views for a loadable list adapter according to the loading state it is
 * given.
 */
package pl.velvolin.adapters.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.ItemSource
import app.recycler.adapter.loadable.LoadableListAdapter
import com.sirmamobile.prodavalnik.R

abstract class FooterStateAdapter<T : Any?>(
    context: Context,
    manager: RecyclerView.LayoutManager,
    adapter: ItemSource<T>
) :
    LoadableListAdapter<T>(manager, adapter) {
    /**
     * Created once from the constructor context and reused for every footer inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // State 2 shows the connection error with a retry button, state 1 the loading footer
    override fun createLoadingView(state: Int): View? {
        val view: View? = when (state) {
            2 -> {
                // Inflated without a parent. The retry button, when the layout has one, calls the
                // base adapter's retry().
                val v = inflater.inflate(R.layout.loading_connection_error, null, false)
                v.findViewById<View?>(R.id.retryButton)?.setOnClickListener {
                    retry()
                }
                v
            }

            1 -> {
                inflater.inflate(R.layout.loading_footer, null, false)
            }

            else -> null
        }
        return view
    }
}

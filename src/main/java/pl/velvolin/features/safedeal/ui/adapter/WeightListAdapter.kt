/*
 * Shows seller weight options as radio buttons with a single selection. The selection is kept in
 * selectedWeight, not in the views. viewHolders tracks the holders currently attached to the
 * window, so refreshCheckedState can update every visible row whenever the selection changes or a
 * row reattaches. A selection comes either from a row click, which also sends a tracking event, or
 * from selectMatchingWeight, which looks a number up in each weight's range.
 */
package pl.velvolin.features.safedeal.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import android.widget.RadioButton
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.features.safedeal.domain.model.SellerConfig
import pl.velvolin.tracker2.events.ad.PostingDeliveryWeightClick

// The weight row's radio button, looked up in the row's layout.
private val View.label: RadioButton
    get() = findViewById(R.id.label)

class WeightListAdapter(private val items: List<SellerConfig.Weight>) : RecyclerView.Adapter<WeightListAdapter.WeightViewHolder>(), KoinComponent {
    // Null until a row is clicked or selectMatchingWeight finds a match.
    private var selectedWeight: SellerConfig.Weight? = null
    // Holds only attached holders; rows bound while detached take their checked state from bind
    // instead.
    private val viewHolders: ArrayList<WeightViewHolder> = arrayListOf()
    private val context by inject<Context>()

    private fun setSelectedWeight(weight: SellerConfig.Weight) {
        selectedWeight = weight
        refreshCheckedState()
    }

    private fun refreshCheckedState() {
        // Compares the selection's index in items with each holder's adapter position. Example:
        // with items A, B, C and B selected, the index is 1, so the row at position 1 is checked
        // and the others are unchecked.
        val selectedIndex = items.indexOf(selectedWeight)
        viewHolders.forEach {
            it.itemView.label.isChecked = it.adapterPosition == selectedIndex
        }
    }

    fun getSelectedWeight(): SellerConfig.Weight? {
        return selectedWeight
    }

    override fun onBindViewHolder(holder: WeightViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_safedeal_weight, parent, false)
        return WeightViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewAttachedToWindow(holder: WeightViewHolder) {
        viewHolders.add(holder)
        // Refreshing on attach corrects a holder that was bound before the selection last changed.
        refreshCheckedState()
    }

    override fun onViewDetachedFromWindow(holder: WeightViewHolder) {
        viewHolders.remove(holder)
    }

    fun selectMatchingWeight(position: Int): Int {
        // Picks the first weight whose range contains the argument. Example: with ranges 0..5 and
        // 6..10, the value 7 selects the second weight and returns 1.
        val weight = items.find { it.range.contains(position) }
        return if (weight != null) {
            setSelectedWeight(weight)
            items.indexOf(weight)
        } else {
            // No match leaves the selection unchanged but still returns 0, the same result as a
            // match on the first item.
            0
        }
    }

    inner class WeightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(weight: SellerConfig.Weight) {
            // Text and checked state are reset on every bind, because a recycled row keeps the
            // state of the row it last showed.
            itemView.label?.text = weight.name
            itemView.label.isChecked = weight == getSelectedWeight()
            // A click updates the shared selection, which unchecks the other attached rows through
            // refreshCheckedState, and then tracks the event.
            itemView.label.setOnClickListener {
                setSelectedWeight(weight)
                PostingDeliveryWeightClick().track(itemView.context)
            }
        }
    }
}

/*
 * Shows payment cards in a RecyclerView with single selection. Each row shows a card's number,
 * brand name and logo, a tick on the selected card and an optional remove button. Tapping a row's
 * card container moves the selection, updates selectedCard and reports the card through
 * onItemSelected. The remove button passes its card to onDeleteItemClick. The adapter never
 * changes its items list itself.
 */
package pl.velvolin.features.safedeal.ui.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.norravia.resources.ViewIds
import pl.velvolin.features.safedeal.domain.model.CardModel

class CardAdapter(
  private val items: List<CardModel>,
  private val showRemoveButton: Boolean,
  private val onItemSelected: ((CardModel) -> Unit)?,
  private val onDeleteItemClick: (CardModel) -> Unit
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

  /**
   * Starts on the first card, or null for an empty list; outside code can read it, but only taps
   * change it.
   */
  var selectedCard: CardModel? = items.firstOrNull()
    private set

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
    CardViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(R.layout.item_delivery_credit_card, parent, false)
    )

  private fun selectCard(itemView: View, item: CardModel) {
    // Tapping the card that is already selected does nothing, so onItemSelected fires only on a
    // real change.
    if (selectedCard == item) return
    val oldItem = selectedCard
    if (oldItem != null) {
      // The old row is rebound on a later layout pass, after selectedCard below has changed, so
      // its bind then hides the tick.
      notifyItemChanged(items.indexOf(oldItem))
    }
    // The tapped row is updated directly instead of waiting for a rebind.
    itemView.findViewById<ImageView>(ViewIds.select).run {
      visibility = View.VISIBLE
    }
    itemView.findViewById<ImageButton>(ViewIds.remove).run {
      visibility = if (!showRemoveButton) View.GONE else View.VISIBLE
    }
    selectedCard = item
    onItemSelected?.invoke(item)
  }

  inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: CardModel) {
      itemView.run {
        findViewById<TextView>(ViewIds.cardNumber)?.run {
          text = item.cardNumber
        }
        findViewById<TextView>(ViewIds.cardBrandName).run {
          // A null resource id from the model gives the brand name view null text.
          text = item.getCardNameRes()?.let { itemView.context.getString(it) }
        }
        findViewById<ImageView>(ViewIds.cardBrandIcon)?.run {
          setImageDrawable(item.getCardLogoRes()?.let { itemView.context.getDrawable(it) })
        }
        findViewById<ImageView>(ViewIds.select).run {
          // Unselected rows use INVISIBLE, which keeps the tick's space, while the remove button
          // below uses GONE.
          visibility = if (item != selectedCard) View.INVISIBLE else View.VISIBLE
        }
        findViewById<CardView>(ViewIds.cardContainer).setOnClickListener {
          selectCard(itemView, item)
        }
        findViewById<ImageButton>(ViewIds.remove).run {
          setOnClickListener {
            onDeleteItemClick(item)
          }
          visibility = if (!showRemoveButton) View.GONE else View.VISIBLE
        }
      }
    }
  }
}

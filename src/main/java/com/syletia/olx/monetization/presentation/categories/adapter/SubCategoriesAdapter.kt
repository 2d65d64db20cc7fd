/*
 * Lists packets in a RecyclerView, choosing one of two row layouts by packet type. Base rows show
 * a label and, when there are at least two descriptions, a bullet list of them. Mega rows rebuild
 * their description views on each bind: one row per description when any description has
 * sub-descriptions, otherwise a single row holding all descriptions as bullets. Both holders rely
 * on the shared base bind to attach the click listener that passes the packet to the callback.
 * Assigning items redraws the whole list.
 */
package com.syletia.olx.monetization.presentation.categories.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.view.OlxExpandableTextView
import com.syletia.olx.monetization.R
import com.syletia.olx.monetization.binding.SubcategoryItemBinding
import com.syletia.olx.monetization.binding.SubcategoryMegaItemBinding
import com.syletia.olx.monetization.data.model.Description
import com.syletia.olx.monetization.data.model.Packet
import com.syletia.olx.monetization.data.model.PacketType

internal class SubCategoriesAdapter(
    private val onClicked: (Packet) -> Unit,
) : RecyclerView.Adapter<SubCategoriesAdapter.ItemViewHolder>() {

    internal var items: List<Packet> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Every view type other than the mega one falls back to the base layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        when {
            viewType != VIEW_TYPE_MEGA -> BaseViewHolder(
                SubcategoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                onClicked,
            )
            else -> MegaViewHolder(
                SubcategoryMegaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onClicked,
            )
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Used as an expression, this when must be exhaustive, so a new PacketType value needs its own
     * branch here.
     */
    override fun getItemViewType(position: Int) = when (items[position].type) {
        PacketType.BASE -> VIEW_TYPE_BASE
        PacketType.MEGA -> VIEW_TYPE_MEGA
    }

    internal abstract class ItemViewHolder(
        private val containerView: View,
        private val onClicked: (Packet) -> Unit,
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * MegaViewHolder uses this to get a context for inflating its description rows.
         */
        open fun getContainerView(): View = containerView

        /**
         * Subclasses call super.bind first, so every row's click listener is reset to the packet
         * now bound.
         */
        open fun bind(item: Packet) {
            itemView.setOnClickListener { onClicked(item) }
        }
    }

    internal class BaseViewHolder(
        private val binding: SubcategoryItemBinding,
        onClicked: (Packet) -> Unit,
    ) : ItemViewHolder(binding.root, onClicked) {

        override fun bind(item: Packet) {
            super.bind(item)
            binding.name.text = item.label

            // A single description is treated as none, so the list is hidden. For example,
            // descriptions "A" and "B" give the text "•     A" and "•     B" on two lines.
            val hasDescriptions = item.descriptions.size > 1
            binding.groupItems.apply {
                if (hasDescriptions) {
                    text = item.descriptions.joinToString("\n") { "•     ${it.description}" }
                }

                // Text is set only when the list is shown; a hidden view may keep a recycled row's
                // old text, but it is not displayed.
                isVisible = hasDescriptions
            }
        }
    }

    internal class MegaViewHolder(
        private val binding: SubcategoryMegaItemBinding,
        onClicked: (Packet) -> Unit,
    ) : ItemViewHolder(binding.root, onClicked) {

        override fun bind(item: Packet) {
            super.bind(item)
            binding.megaName.text = item.label

            // Rows are added with addView below, so without clearing, a recycled holder would
            // stack the previous packet's rows under the new ones.
            binding.megaGroupItems.removeAllViews()

            val descriptions: List<Description> = item.descriptions
            // With sub-descriptions every description gets its own row, otherwise they share one bullet list
            val hasDescriptions = descriptions.any { it.subDescriptions.isNullOrEmpty().not() }
            // One description with no sub-descriptions gives false and hides the container. Two
            // plain descriptions give true and take the single-row branch. One description with
            // sub-descriptions also gives true, but takes the one-row-per-description branch.
            val hasMultipleDescriptionsVisible = descriptions.size > 1 || hasDescriptions

            if (hasMultipleDescriptionsVisible) {
                val inflater: LayoutInflater = LayoutInflater.from(getContainerView().context)

                if (hasDescriptions) {
                    descriptions.forEach { description ->

                        val expandedDescription: View = inflater.inflate(
                            R.layout.description_item,
                            binding.megaGroupItems,
                            false
                        )

                        expandedDescription.findViewById<TextView>(R.id.megaDescription)
                            .text = description.description

                        val subDescriptions =
                            expandedDescription.findViewById<OlxExpandableTextView>(
                                R.id.subDescriptions
                            )

                        // Each description is checked on its own. A description without
                        // sub-descriptions, sitting among ones that have them, shows only its
                        // title, because visibility is set explicitly on every inflated row.
                        val hasSubDescriptions =
                            if (!description.subDescriptions.isNullOrEmpty()) {
                                subDescriptions.text = description.subDescriptions.joinToString("\n") {
                                    "•     $it"
                                }
                                true
                            } else {
                                false
                            }
                        subDescriptions.isVisible = hasSubDescriptions

                        binding.megaGroupItems.addView(expandedDescription)
                    }
                } else {
                    // Reached only with two or more descriptions, none of which has
                    // sub-descriptions. The title view is hidden, and all descriptions become
                    // bullets inside the expandable text.
                    val collapsedDescription: View = inflater.inflate(
                        R.layout.description_item,
                        binding.megaGroupItems,
                        false
                    )

                    collapsedDescription.findViewById<View>(R.id.megaDescription).also {
                        it.isVisible = false
                    }

                    collapsedDescription.findViewById<OlxExpandableTextView>(R.id.subDescriptions)
                        .also {
                            it.text = descriptions.joinToString("\n") { "•     ${it.description}" }
                        }

                    binding.megaGroupItems.addView(collapsedDescription)
                }
            }

            // Visibility is set after the clear above, so a hidden container never holds rows left
            // over from another packet.
            binding.megaGroupItems.isVisible = hasMultipleDescriptionsVisible
        }
    }

    companion object {
        /**
         * These values are returned by getItemViewType and read back in onCreateViewHolder to pick
         * the holder.
         */
        private const val VIEW_TYPE_BASE = 0
        private const val VIEW_TYPE_MEGA = 1
    }
}

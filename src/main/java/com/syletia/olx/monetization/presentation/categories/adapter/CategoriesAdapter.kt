/*
 * Shows categories as clickable cards in a RecyclerView. Each row looks up its category through
 * the provider by id to get an image URL. With a URL, the row loads the image and takes its icon
 * tint and card colour from the item's own colours. Without one, it cancels any pending load,
 * clears the icon and restores the layout's own tint and colour. A click on the card passes the
 * bound item to the callback.
 */
package com.syletia.olx.monetization.presentation.categories.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.PhotoLoader
import com.norravia.ui.common.dimmedColor
import com.norravia.ui.common.nightAwareColor
import com.syletia.olx.monetization.binding.CategoryItemBinding
import com.syletia.olx.monetization.presentation.categories.viewmodel.CategoriesViewModel

internal class CategoriesAdapter(
    private val categoriesProvider: EntityProvider,
    private val onClicked: (CategoriesViewModel.CategoryUiState) -> Unit,
) : RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>() {

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged, with no diffing, so
     * callers should replace the whole list rather than mutate it.
     */
    internal var items: List<CategoriesViewModel.CategoryUiState> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            categoriesProvider,
            CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClicked,
        )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    internal class CategoryViewHolder(
        private val categoriesProvider: EntityProvider,
        private val itemBinding: CategoryItemBinding,
        val onClicked: (CategoriesViewModel.CategoryUiState) -> Unit,
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Captured once, straight after inflation, before any bind changes them; the else branch
         * in bind restores these so a recycled row does not keep the previous category's colours.
         */
        private val defaultIconTint = itemBinding.categoryIcon.backgroundTintList
        private val defaultCardColor = itemBinding.card.cardBackgroundColor

        fun bind(item: CategoriesViewModel.CategoryUiState) {
            itemBinding.categoryName.text = item.name

            // Icon and colours are applied only when the category has an image, otherwise the row's defaults are restored
            val imageUrl = categoriesProvider.getEntity(itemView.context, item.id)?.imageUrl
            if (!imageUrl.isNullOrEmpty()) {
                PhotoLoader.create().load(imageUrl).loadInto(itemBinding.categoryIcon)

                itemBinding.categoryIcon.backgroundTintList = ColorStateList.valueOf(dimmedColor(itemView.context, item.frontendColor))

                itemBinding.card.setCardBackgroundColor(
                    nightAwareColor(
                        itemView.context,
                        item.backgroundColor
                    )
                )
            } else {
                // A recycled row may still have a load pending for the previous category's image;
                // cancelling keeps it from landing on this row after the reset below.
                PhotoLoader.create().cancel(itemBinding.categoryIcon)
                itemBinding.categoryIcon.setImageDrawable(null)
                itemBinding.categoryIcon.backgroundTintList = defaultIconTint
                itemBinding.card.setCardBackgroundColor(defaultCardColor)
            }

            // Set again on every bind so a recycled card reports the item it currently shows, not
            // the one it was first bound to.
            itemBinding.card.setOnClickListener { onClicked(item) }
        }
    }
}

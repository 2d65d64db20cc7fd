/*
 * Shows a category bubble in the given container and keeps it in step with the view model's
 * category. On construction it gives the view model a new category field and observes the category
 * LiveData for the owner's lifecycle. Each change relabels the bubble and turns its trailing
 * button into either a clear icon or a dropdown chevron. The bubble is inflated and added to the
 * container lazily, when a change first reads the label. Tapping the bubble or the chevron opens
 * the selector, and tapping the clear icon sets a new category field.
 */
package com.syletia.olx.shops.list.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.syletia.olx.shops.list.ShopAdListViewModel
import com.sirmamobile.prodavalnik.R

import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.logic.ParameterHelper

class ShopBubbleBarController(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val container: ViewGroup,
    private val viewModel: ShopAdListViewModel
) {

    /**
     * Inflated without attaching, then added to the container by hand exactly once, since the lazy
     * block runs a single time.
     */
    private val categoryBubble by lazy { LayoutInflater.from(context).inflate(R.layout.ad_list_bubble_category_item, container, false).also {
        it.setOnClickListener { _ -> viewModel.openCategorySelector() }
        container.addView(it)
    }}

    private val categoryBubbleLabel: TextView by lazy {
        categoryBubble.findViewById(R.id.bubble_item)
    }

    private val categoryClearButton: ImageButton by lazy {
        categoryBubble.findViewById(R.id.bubble_item_clear)
    }

    init {
        viewModel.setCategoryParameter(
            ParameterHelper.createCategoryField(context)
        )

        viewModel.category.observe(lifecycleOwner, CategoryChangeObserver(::onCategoryChanged))
    }

    private fun onCategoryChanged(category: CategoryApiParameterField) {
        var hasCategory = false
        // A null value shows the default search-category label.
        if (category.value == null) {
            setLabelText(categoryBubbleLabel, null)
        } else if (category.value == category.parentCategoryId) {
            categoryBubbleLabel.text = category.displayValue
            hasCategory = true
        } else if ("0" != category.value && !category.value.isNullOrEmpty()) {
            categoryBubbleLabel.text = category.displayValue
            hasCategory = true
        } else {
            // Shows the display value, or the default label if that is empty as well.
            setLabelText(categoryBubbleLabel, category.displayValue)
        }
        val view = categoryClearButton
        // The listener is replaced on every change, so only the latest state's action is bound.
        if (hasCategory) {
            categoryClearButton.setImageResource(R.drawable.olx_ic_close_thick)
            categoryClearButton.setOnClickListener(ClearCategoryClickListener(view, this@ShopBubbleBarController))
        } else {
            view.setImageResource(R.drawable.olx_ic_chevron_down_thick_16dp)
            view.setOnClickListener { viewModel.openCategorySelector() }
        }
    }

    /**
     * Null or empty text falls back to the search_category string.
     */
    private fun setLabelText(textView: TextView, text: String?) {
        textView.text = if (text.isNullOrEmpty()) {
            textView.context.getString(R.string.search_category)
        } else {
            text
        }
    }

    private class ClearCategoryClickListener(
        private val button: ImageButton,
        private val controller: ShopBubbleBarController
    ) : View.OnClickListener {
        // Resets the selected category to a freshly created category field
        override fun onClick(view: View?) {
            // Takes its Context from the button, as the listener keeps no Context of its own.
            controller.viewModel.setCategoryParameter(ParameterHelper.createCategoryField(button.context))
        }
    }
}

/*
 * Shows a category's image in the ImageView and tints the view's background with a dimmed form of
 * the category's style color.
 */
package com.syletia.olx.monetization.presentation.common

import android.widget.ImageView
import com.norravia.common.provider.EntityProvider
import com.norravia.common.util.PhotoLoader
import com.norravia.ui.common.ThemeColors


fun ImageView.renderCategory(categoriesProvider: EntityProvider, categoryId: Int) {
    // If no category is found, nothing changes. The tint is still applied when the category has no
    // image URL.
    categoriesProvider.getEntity(context, categoryId)?.let { cat ->
        cat.imageUrl?.let { imageUrl ->
            PhotoLoader.create().load(imageUrl).loadInto(this)
        }
        background.setTint(ThemeColors.dimmedColor(context, cat.style().colorValue()))
    }
}

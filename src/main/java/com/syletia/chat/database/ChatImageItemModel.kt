/*
 * Serializable wrapper holding a single ImageType, whose constants bundle the optional resource
 * IDs for an image, its label text, the label style and a start icon.
 */
package com.syletia.chat.database

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.syletia.chat.ChatDrawables
import com.syletia.chat.ChatStrings
import com.syletia.chat.ChatValues
import kotlinx.serialization.Serializable

@Serializable
data class ChatImageItemModel(
    val imageType: ImageType
) {
    /**
     * A null resource means that part has no resource; kotlinx.serialization writes enum constants
     * by name, so renaming one changes the stored form.
     */
    enum class ImageType(
        @DrawableRes val imageDrawable: Int? = null,
        @StringRes val imageLabel: Int? = null,
        @StyleRes val imageLabelStyle: Int? = null,
        @DrawableRes val imageLabelStartDrawable: Int? = null,
    ) {
        /**
         * Sets all four resources.
         */
        EmptyUnread(
            imageDrawable = ChatDrawables.emptyUnreadImage,
            imageLabel = ChatStrings.emptyUnreadLabel,
            imageLabelStyle = ChatValues.emptyUnreadLabelStyle,
            imageLabelStartDrawable = ChatDrawables.emptyUnreadLabelIcon
        ),
        /**
         * Has no image or label start icon, only the label text and its style.
         */
        EmptyRead(
            imageDrawable = null,
            imageLabel = ChatStrings.emptyReadLabel,
            imageLabelStyle = ChatValues.emptyReadLabelStyle,
            imageLabelStartDrawable = null
        )
    }
}

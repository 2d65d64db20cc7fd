package pl.velvolin.fragments.lists

import android.content.Context
import android.view.View

import app.myads.mapper.getLabel

import pl.norravia.android.util.menu.MenuItemFactoryBase
import pl.norravia.android.util.menu.MenuItemListener
import pl.norravia.android.util.menu.PopupMenuHelper
import pl.norravia.data.myads.model.MyAdModel.ActionDefinition

/**
 * Popup menu of ad actions. Each label comes from the item type's getLabel, with the item's
 * metadata (url or price) as its argument.
 */
class MyAdActionsPopup(
    context: Context,
    items: List<ActionDefinition>,
    anchorView: View,
    listener: MenuItemListener<ActionDefinition>
) : PopupMenuHelper<ActionDefinition>(
    context,
    items,
    object : MenuItemFactoryBase<ActionDefinition>() {
        override fun getItemString(item: ActionDefinition): String =
            item.type.getLabel(context, item.metadata)

    },
    anchorView,
    listener
)

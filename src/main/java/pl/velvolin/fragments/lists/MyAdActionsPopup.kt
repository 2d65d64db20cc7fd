package pl.velvolin.fragments.lists

import android.content.Context
import android.view.View

import app.core.myads.mapper.action.getActionLabel

import pl.norravia.android.util.menu.MenuItemFactoryBase
import pl.norravia.android.util.menu.MenuItemListener
import pl.norravia.android.util.menu.PopupMenuHelper
import pl.norravia.data.myads.model.MyAdModel.ActionDefinition

/**
 * Popup menu of ad actions. Each label comes from getActionLabel, using the item's type and its
 * own label.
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
            getActionLabel(item.type, context, item.label)

    },
    anchorView,
    listener
)

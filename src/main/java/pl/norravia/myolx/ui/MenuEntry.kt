package pl.norravia.myolx.ui

import pl.norravia.myolx.data.MenuItem

/**
 * One menu row: [count] is its counter, [iconResId] the drawable behind the counter, [visible]
 * whether the counter badge is shown.
 */
class MenuEntry(
    val menuItem: MenuItem,
    val count: Int,
    val iconResId: Int,
    val visible: Boolean
)

package pl.norravia.myolx.ui

import pl.norravia.myolx.data.MenuItem

/**
 * titleResId and iconResId hold Android resource ids, not literal text or drawables.
 */
class MenuEntry(
    val menuItem: MenuItem,
    val titleResId: Int,
    val iconResId: Int,
    val visible: Boolean
)

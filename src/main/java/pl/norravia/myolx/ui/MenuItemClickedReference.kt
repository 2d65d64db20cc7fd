/*
 * Adapts the fragment's menuItemClicked method into a (MenuItem) -> Unit callback that forwards
 * each item unchanged.
 */
package pl.norravia.myolx.ui

import pl.norravia.myolx.data.MenuItem

class MenuItemClickedReference(
    private val fragment: MyOlxFragment
) : Function1<MenuItem, Unit> {
    override fun invoke(item: MenuItem) {
        fragment.menuItemClicked(item)
    }
}

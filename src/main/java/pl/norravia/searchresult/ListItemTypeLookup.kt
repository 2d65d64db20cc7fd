/*
 * Returns the fragment's current ListItemType, read through peekListItemType at each invocation.
 */
package pl.norravia.searchresult

import pl.velvolin.enums.ListItemType

class ListItemTypeLookup(private val fragment: SearchResultFragment) : () -> ListItemType {
    override fun invoke(): ListItemType {
        return fragment.peekListItemType()
    }
}

/*
 * Keeps only list items that are Ad instances; tiles and other items fail.
 */
package pl.norravia.searchresult

import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

internal object IsAdPredicate : Function1<AdListItem, Boolean> {
    override fun invoke(ad: AdListItem): Boolean = ad is Ad
}

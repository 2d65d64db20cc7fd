/*
 * Builds a predicate that keeps only non-promoted ad items.
 */
package pl.velvolin.app.newhomepage.controller

import pl.velvolin.data.AdListItem
import pl.velvolin.data.openapi.Ad

internal fun NonPromotedAdFilter(): (AdListItem) -> Boolean =
    { it is Ad && !it.isPromoted }

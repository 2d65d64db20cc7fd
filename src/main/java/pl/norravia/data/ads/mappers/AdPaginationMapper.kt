/*
 * Turns the links block of an ad list response into the shared Pagination model, wrapping each
 * present link in an Href.
 */
package pl.norravia.data.ads.mappers

import pl.norravia.data.ads.responses.fields.AdPaginationResponse
import pl.velvolin.data.openapi.Href
import pl.velvolin.data.openapi.Pagination

/**
 * Missing links stay null.
 */
fun toPagination(mapToModel: AdPaginationResponse) = Pagination(
        self = mapToModel.self?.let(::toHref),
        first = mapToModel.first?.let(::toHref),
        next = mapToModel.next?.let(::toHref),
        last = mapToModel.last?.let(::toHref)
    )

fun toHref(mapToModel: AdPaginationResponse.HrefResponse) = Href(mapToModel.href)

package pl.norravia.data.ads.mappers

import pl.norravia.data.ads.responses.fields.AdPaginationResponse
import pl.velvolin.data.openapi.Href
import pl.velvolin.data.openapi.Pagination

/**
 * Each absent link stays null; present ones map one-to-one to Href.
 */
fun toPagination(mapToModel: AdPaginationResponse) = Pagination(
        last = mapToModel.d()?.let(::toHref),
        prev = mapToModel.a()?.let(::toHref),
        next = mapToModel.c()?.let(::toHref),
        first = mapToModel.b()?.let(::toHref)
    )

fun toHref(mapToModel: AdPaginationResponse.HrefResponse) = Href(mapToModel.a())

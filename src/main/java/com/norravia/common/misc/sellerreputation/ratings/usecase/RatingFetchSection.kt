/*
 * Sections a rating fetch can come from, each paired with a fixed string value.
 */
package com.norravia.common.misc.sellerreputation.ratings.usecase

enum class RatingFetchSection(val stringValue: String) {
    AdPage("adPage"),
    SellerProfile("sellerProfile"),
    MyOlx("myolx"),
    AdPreview("adPreview");
}

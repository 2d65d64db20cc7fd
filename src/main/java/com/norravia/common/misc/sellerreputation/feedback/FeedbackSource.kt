package com.norravia.common.misc.sellerreputation.feedback

/**
 * The screens a feedback flow starts from, by the name tracking reports.
 */
enum class FeedbackSource(val trackName: String) {
    AdPage("ad_page"),
    SellerProfile("seller_profile"),
    ShopProfile("shop_profile"),
    Push("push")
}

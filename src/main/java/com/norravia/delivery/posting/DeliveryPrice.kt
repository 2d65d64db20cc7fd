/*
 * Models a delivery's price: it is hidden, unknown or absent, or it is an amount with a currency
 * that is either negotiable or fixed.
 */
package com.norravia.delivery.posting

import java.util.Currency

sealed class DeliveryPrice {
    object Hidden : DeliveryPrice()
    object Unknown : DeliveryPrice()
    object NoPrice : DeliveryPrice()
    /**
     * Because this class is sealed, a when over PricedAmount can cover Negotiable and Fixed
     * without an else branch.
     */
    sealed class PricedAmount(val currency: Currency, val price: Float) : DeliveryPrice() {
        class Negotiable(currency: Currency, price: Float) : PricedAmount(currency, price)
        class Fixed(currency: Currency, price: Float) : PricedAmount(currency, price)
    }
}

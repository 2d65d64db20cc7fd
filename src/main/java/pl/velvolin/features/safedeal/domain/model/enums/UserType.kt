/*
 * Names the two sides of a transaction: seller and buyer.
 */
package pl.velvolin.features.safedeal.domain.model.enums

enum class UserType {
    SELLER,
    BUYER,
}

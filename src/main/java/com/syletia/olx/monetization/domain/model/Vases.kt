/*
 * Models the paid-service offers for one ad: a title, a currency, a list of bundles and a list of
 * single features, with serialization handled by VasesSerializer. Both kinds of offer extend the
 * sealed VasOption, which exposes the id, price, preselection, discount price and expiration flag
 * so callers can read them without checking the subtype. Price pairs a BigDecimal amount with a
 * currency string, and adding two prices is allowed only when the currencies match. Every class
 * compares by value over all of its constructor fields and folds the same fields into hashCode
 * with a multiplier of 31, so nested lists compare element by element, in order.
 */
package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.VasesSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Represents a collection of "Value Added Services" (VAS) available for an ad,
 * including bundles (which may include multiple VAS features) and individual VAS features.
 *
 * This class represents a generic list of both bundled services and single features.
 *
 * @property adTitle The title or identifier for the ad these VAS options apply to.
 * @property currency The default currency in which prices are specified.
 * @property bundles A list of [VasOption.Bundle] objects, representing bundled VAS services.
 * @property vases A list of [VasOption.VasFeature] objects, representing individual VAS services.
 */
@Serializable(with = VasesSerializer::class)
class Vases(
    val adTitle: String,
    val currency: String,
    val bundles: List<VasOption.Bundle>,
    val vases: List<VasOption.VasFeature>
) {

    /**
     * Generic class representing a basic VAS (service) option with a product ID, price, preseleciton
     * state and possible discount.
     *
     * [Bundle] objects may also include extra [Bundle.BundleFeature]'s, and [VasFeature]'s include
     * a duration.
     */
    sealed class VasOption {

        /**
         * Shared by Bundle and VasFeature, so callers can read the id, price, preselection and
         * discount without checking the subtype.
         */
        abstract val productId: String
        abstract val price: Price
        abstract val preselected: Boolean
        /**
         * Nullable; in the subclasses' equals two nulls match, and in hashCode a null adds 0.
         */
        abstract val discountPrice: Price?
        abstract val exceedsAdExpiration: Boolean

        /**
         * Represents a [VasOption] bundle.
         */
        class Bundle (
            override val productId: String,
            val type: String,
            val label: String,
            override val price: Price,
            val enabled: Boolean,
            override val preselected: Boolean,
            override val discountPrice: Price?,
            val discountPercent: Double?,
            override val exceedsAdExpiration: Boolean,
            val expiresAt: String?,
            val features: List<BundleFeature>
        ): VasOption() {

            /**
             * A feature listed inside a bundle; Bundle.features relies on this equals and hashCode
             * for list equality.
             */
            class BundleFeature(
                val type: String,
                val label: String,
                val enabled: Boolean
            ) {


                /**
                 * Two features are equal only when type, label and enabled all match.
                 */
                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is BundleFeature) return false

                    return type == other.type &&
                            label == other.label &&
                            enabled == other.enabled
                }

                /**
                 * Folds the fields in the same order as equals, so equal features always hash
                 * alike: for type hash a and label hash b with enabled true, the result is (31*a +
                 * b)*31 + 1, with Int overflow wrapping silently.
                 */
                override fun hashCode(): Int {
                    var result = type.hashCode()
                    result = 31 * result + label.hashCode()
                    result = 31 * result + (if (enabled) 1 else 0)
                    return result
                }

                /**
                 * The text begins with "Feature(", not the class name, so logs show Feature(...).
                 */
                override fun toString(): String {
                    return "Feature(type=$type, label=$label, enabled=$enabled)"
                }
            }


            /**
             * Compares all eleven constructor properties; features goes through List equality, so
             * the same features in a different order make two bundles unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Bundle) return false

                return productId == other.productId &&
                        type == other.type &&
                        label == other.label &&
                        price == other.price &&
                        enabled == other.enabled &&
                        preselected == other.preselected &&
                        discountPrice == other.discountPrice &&
                        discountPercent == other.discountPercent &&
                        exceedsAdExpiration == other.exceedsAdExpiration &&
                        expiresAt == other.expiresAt &&
                        features == other.features
            }

            /**
             * Uses exactly the fields equals uses, so equal bundles always produce equal hashes;
             * booleans add 1 or 0.
             */
            override fun hashCode(): Int {
                var result = productId.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + label.hashCode()
                result = 31 * result + price.hashCode()
                result = 31 * result + (if (enabled) 1 else 0)
                result = 31 * result + (if (preselected) 1 else 0)
                // A missing discount price adds 0, the same as any field whose hash happens to be
                // 0.
                result = 31 * result + (discountPrice?.hashCode() ?: 0)
                result = 31 * result + (discountPercent?.hashCode() ?: 0)
                result = 31 * result + (if (exceedsAdExpiration) 1 else 0)
                result = 31 * result + (expiresAt?.hashCode() ?: 0)
                result = 31 * result + features.hashCode()
                return result
            }

            /**
             * Nested prices and features print through their own toString methods.
             */
            override fun toString(): String {
                return "Bundle(" +
                        "productId=$productId, " +
                        "type=$type, " +
                        "label=$label, " +
                        "price=$price, " +
                        "enabled=$enabled, " +
                        "preselected=$preselected, " +
                        "discountPrice=$discountPrice, " +
                        "discountPercent=$discountPercent, " +
                        "exceedsAdExpiration=$exceedsAdExpiration, " +
                        "expiresAt=$expiresAt, " +
                        "features=$features)"
            }
        }

        /**
         * Represents a single (non-bundled) [VasOption] service.
         */
        class VasFeature(
            override val productId: String,
            val type: String,
            val label: String,
            override val price: Price,
            val enabled: Boolean,
            override val preselected: Boolean,
            override val discountPrice: Price?,
            val discountPercent: Double?,
            override val exceedsAdExpiration: Boolean,
            val expiresAt: String?,
            val duration: String
        ): VasOption() {

            /**
             * Same rule as Bundle, with duration in place of features. The is check means a
             * VasFeature never equals a Bundle, even when the shared fields match.
             */
            override fun equals(other: Any?): Boolean {

                if (this === other) return true
                if (other !is VasFeature) return false

                return productId == other.productId &&
                        type == other.type &&
                        label == other.label &&
                        price == other.price &&
                        enabled == other.enabled &&
                        preselected == other.preselected &&
                        discountPrice == other.discountPrice &&
                        discountPercent == other.discountPercent &&
                        exceedsAdExpiration == other.exceedsAdExpiration &&
                        expiresAt == other.expiresAt &&
                        duration == other.duration
            }

            /**
             * Mirrors Bundle's hash with duration in the last step; a Bundle and a VasFeature with
             * equal shared fields may collide, but equals still keeps them apart.
             */
            override fun hashCode(): Int {
                var result = productId.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + label.hashCode()
                result = 31 * result + price.hashCode()
                result = 31 * result + (if (enabled) 1 else 0)
                result = 31 * result + (if (preselected) 1 else 0)
                result = 31 * result + (discountPrice?.hashCode() ?: 0)
                result = 31 * result + (discountPercent?.hashCode() ?: 0)
                result = 31 * result + (if (exceedsAdExpiration) 1 else 0)
                result = 31 * result + (expiresAt?.hashCode() ?: 0)
                result = 31 * result + duration.hashCode()
                return result
            }

            /**
             * Lists every field, in the same order as the constructor.
             */
            override fun toString(): String {
                return "VasFeature(" +
                        "productId=$productId, " +
                        "type=$type, " +
                        "label=$label, " +
                        "price=$price, " +
                        "enabled=$enabled, " +
                        "preselected=$preselected, " +
                        "discountPrice=$discountPrice, " +
                        "discountPercent=$discountPercent, " +
                        "exceedsAdExpiration=$exceedsAdExpiration, " +
                        "expiresAt=$expiresAt, " +
                        "duration=$duration)"
            }
        }

        /**
         * An amount together with its currency; the class provides no conversion between
         * currencies.
         */
        class Price(
            val amount: BigDecimal,
            val currency: String
        ) {

            // Adds two prices; both must share the same currency
            operator fun plus(other: Price): Price {
                // The sum is computed before the currency check, but it is thrown away if the
                // check fails.
                val amount2 = amount.add(other.amount)
                // Mismatched currencies raise IllegalStateException, so Price(5, "EUR") + Price(2,
                // "USD") throws instead of returning a mixed sum.
                check(currency == other.currency) { "Currencies don't match!" }
                // The result keeps this price's currency, and BigDecimal.add uses the larger
                // scale: 5 + 2.50 gives 7.50.
                return Price(amount2, currency)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Price) return false

                // BigDecimal.equals also compares scale, so Price(1.0, "EUR") and Price(1.00,
                // "EUR") are unequal, and hashCode follows the same rule.
                return amount == other.amount && currency == other.currency
            }

            override fun hashCode(): Int {
                var result = amount.hashCode()
                result = 31 * result + currency.hashCode()
                return result
            }

            override fun toString(): String {
                return "Price(amount=$amount, currency=$currency)"
            }

            companion object {
                /**
                 * Returns an amount with scale 0, a starting value for summing prices with plus;
                 * by the equals rule it is not equal to an amount of 0.00.
                 */
                fun zero(currency: String): Price {
                    return Price(BigDecimal.ZERO, currency)
                }
            }
        }
    }

    /**
     * Equal when the title, currency and both lists match element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vases) return false

        return adTitle == other.adTitle &&
                currency == other.currency &&
                bundles == other.bundles &&
                vases == other.vases
    }

    /**
     * Built from the same four fields as equals, so it stays consistent with it.
     */
    override fun hashCode(): Int {
        var result = adTitle.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + bundles.hashCode()
        result = 31 * result + vases.hashCode()
        return result
    }

    /**
     * Prints the bundles and features through their own toString methods.
     */
    override fun toString(): String {
        return "Vases(" +
                "adTitle=$adTitle, " +
                "currency=$currency, " +
                "bundles=$bundles, " +
                "vases=$vases)"
    }
}

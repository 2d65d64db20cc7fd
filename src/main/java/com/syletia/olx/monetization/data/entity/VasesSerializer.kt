package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.Vases
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Decode-only serializer mapping the raw response into bundles and single VAS features. Every
 * price carries the currency from the response metadata.
 */
object VasesSerializer : KSerializer<Vases> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("VasBundles", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Vases {
        val rawResponse = VasesResponse.serializer().deserialize(decoder)

        return Vases(
            adTitle = rawResponse.metadata.adTitle,
            currency = rawResponse.metadata.currency,
            bundles = rawResponse.data.bundles.map {
                // Bundles and VAS features map pricing, flags and expiry the same way, so changes
                // to one mapping should be made to the other as well.
                Vases.VasOption.Bundle(
                    productId = it.productId,
                    type = it.type,
                    label = it.label,
                    rawPrice = Vases.VasOption.Price(
                        it.pricing.regular.percentage,
                        rawResponse.metadata.currency,
                    ),
                    isEnabled = it.isEnabled,
                    isPreselected = it.isPreselected,
                    isSignificantlyExceedsAdExpiration = it.isSignificantlyExceedsAdExpiration,
                    expiryTimestamp = it.ownedProductExpirationTimestamp,
                    discountedPrice = it.pricing.discounted?.let {
                        // With no discounted pricing, both discountedPrice and discountPercentage
                        // stay null.
                        Vases.VasOption.Price(
                            it.raw,
                            rawResponse.metadata.currency,
                        )
                    },
                    discountPercentage = it.pricing.discounted?.percentage,
                    features = it.features.map {
                        // Only the text of each feature label is kept.
                        Vases.VasOption.Bundle.BundleFeature(
                            type = it.type,
                            label = it.label.text,
                            isEnabled = it.isEnabled,
                        )
                    },
                )
            },
            vases = rawResponse.data.vases.map {
                // Unlike bundles, a VAS feature carries a duration and has no feature list.
                Vases.VasOption.VasFeature(
                    productId = it.productId,
                    type = it.type,
                    label = it.label.text,
                    rawPrice = Vases.VasOption.Price(
                        it.pricing.regular.percentage,
                        rawResponse.metadata.currency,
                    ),
                    isEnabled = it.isEnabled,
                    isPreselected = it.isPreselected,
                    isSignificantlyExceedsAdExpiration = it.isSignificantlyExceedsAdExpiration,
                    expiryTimestamp = it.ownedProductExpirationTimestamp,
                    discountedPrice = it.pricing.discounted?.let {
                        Vases.VasOption.Price(
                            it.raw,
                            rawResponse.metadata.currency,
                        )
                    },
                    discountPercentage = it.pricing.discounted?.percentage,
                    duration = it.duration,
                )
            },
        )
    }

    /**
     * Encoding is not supported; this always throws.
     */
    override fun serialize(encoder: Encoder, value: Vases) =
        throw UnsupportedOperationException()
}

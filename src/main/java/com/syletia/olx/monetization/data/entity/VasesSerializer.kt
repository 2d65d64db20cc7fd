/*
 * Reads a VAS response through VasesResponse's serializer and converts it into the domain Vases
 * model. The ad title and currency come from the metadata, followed by the bundles with their
 * features and then the standalone VAS features. Every price, regular or discounted, is paired
 * with the single currency symbol from the metadata. Encoding is unsupported.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.domain.model.Vases
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A stateless singleton: each deserialize call builds a new Vases from one response.
 */
object VasesSerializer : KSerializer<Vases> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("VasBundles", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Vases {
        // The generated VasesResponse serializer does the parsing; here metadata is accessed
        // without a null check, unlike in the variants mapping.
        val rawResponse = VasesResponse.serializer().deserialize(decoder)

        // Read once so that every Price in both lists shares the same currency symbol.
        val currency = rawResponse.metadata.currencySymbol
        // Prices use the raw value, not a formatted string, unlike the variants mapping.
        return Vases(
            adTitle = rawResponse.metadata.adTitle,
            currency = currency,
            bundles = rawResponse.data.bundles.map {
                // The bundle label is used as-is, while bundle feature labels come from their
                // template field.
                Vases.VasOption.Bundle(
                    productId = it.productId,
                    type = it.type,
                    label = it.label,
                    price = Vases.VasOption.Price(it.pricing.regular.raw, currency),
                    enabled = it.enabled,
                    preselected = it.preselected,
                    // With no discounted pricing, both discountPrice and discountPercent stay null.
                    discountPrice = it.pricing.discounted?.let { discounted ->
                        Vases.VasOption.Price(discounted.raw, currency)
                    },
                    discountPercent = it.pricing.discounted?.percentage,
                    exceedsAdExpiration = it.significantlyExceedsAdExpiration,
                    expiresAt = it.ownedProductExpirationTimestamp,
                    features = it.features.map { feature ->
                        Vases.VasOption.Bundle.BundleFeature(
                            type = feature.type,
                            label = feature.label.template,
                            enabled = feature.enabled,
                        )
                    },
                )
            },
            vases = rawResponse.data.vases.map {
                // Unlike a bundle, a VasFeature takes its label from the template field and
                // carries a duration but no feature list.
                Vases.VasOption.VasFeature(
                    productId = it.productId,
                    type = it.type,
                    label = it.label.template,
                    price = Vases.VasOption.Price(it.pricing.regular.raw, currency),
                    enabled = it.enabled,
                    preselected = it.preselected,
                    discountPrice = it.pricing.discounted?.let { discounted ->
                        Vases.VasOption.Price(discounted.raw, currency)
                    },
                    discountPercent = it.pricing.discounted?.percentage,
                    exceedsAdExpiration = it.significantlyExceedsAdExpiration,
                    expiresAt = it.ownedProductExpirationTimestamp,
                    duration = it.duration,
                )
            },
        )
    }

    /**
     * Encoding always throws UnsupportedOperationException; only deserialization is provided.
     */
    override fun serialize(encoder: Encoder, value: Vases) =
        throw UnsupportedOperationException()
}

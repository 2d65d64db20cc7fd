/*
 * Reads a variants response through VariantsResponse's own serializer and reshapes it into the
 * domain Variants model. Each raw variant becomes a Variant with total and per-unit prices,
 * optional discounts, features, feature descriptions and categories. The variants are then
 * bucketed by capacity into business, premium and mega slots, alongside the response's ad title.
 * Only decoding is supported.
 */
package com.syletia.olx.monetization.data.entity

import com.syletia.olx.monetization.data.model.Description
import com.syletia.olx.monetization.data.model.FeatureType
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.domain.model.Variant
import com.syletia.olx.monetization.domain.model.Variants
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VariantsSerializer : KSerializer<Variants> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Variants", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Variants {
        // The generated VariantsResponse serializer parses the wire format, and this object only
        // converts its result.
        val rawResponse = VariantsResponse.serializer().deserialize(decoder)

        // An unrecognized type or packetType makes VariantType.from throw, which fails the whole
        // decode rather than skipping that variant.
        val variants = rawResponse.data.map { rawVariant ->
            Variant(
                id = rawVariant.productId,
                type = VariantType.from(rawVariant.type, rawVariant.packetType),
                capacity = rawVariant.capacity,
                label = rawVariant.label,
                duration = rawVariant.duration,
                features = rawVariant.features.map { feature ->
                    Variant.Feature(
                        key = feature.key,
                        label = feature.label,
                        visible = feature.visible,
                    )
                },
                featureDescriptions = rawVariant.featureDescriptions?.map { description ->
                    Variant.FeatureDescription(
                        key = description.key,
                        title = description.title,
                        description = description.description,
                        benefits = description.benefits,
                        additionalInfo = description.additionalInfo,
                        type = FeatureType.fromKey(description.key),
                    )
                } ?: listOf(),
                price = rawVariant.pricing.total.regular.formatted,
                priceUnit = rawVariant.pricing.unit.regular.formatted,
                discountedPrice = rawVariant.pricing.total.discounted?.formatted,
                discountPercentage = rawVariant.pricing.total.discounted?.discountPercentage,
                priceUnitDiscounted = rawVariant.pricing.unit.discounted?.formatted,
                discountUnitPercentage = rawVariant.pricing.unit.discounted?.discountPercentage,
                descriptions = rawVariant.categories?.map {
                    // Null categories leave descriptions null, and a category with null
                    // subCategories yields null subDescriptions; the inner it is the subcategory.
                    Description(
                        description = it.label,
                        subDescriptions = it.subCategories?.map { it.label },
                    )
                },
                zone = rawVariant.zone?.let {
                    // A missing zone stays null.
                    Variant.Zone(id = it.id, label = it.label)
                },
            )
        }
        // Example: capacities 10, 5 and 5, where both 5s are BUSINESS, give keys 5 then 10; at 5
        // only the first BUSINESS is kept, and premium and mega are null.
        return Variants(
            // Sorted by capacity; each entry holds the first variant of every type
            variants.groupBy { it.capacity }
                .toSortedMap()
                .mapValues { (_, variants) ->
                    val business =
                        variants.firstOrNull { it.type == VariantType.BUSINESS }
                    val premium =
                        variants.firstOrNull { it.type == VariantType.PREMIUM }
                    val mega = variants.firstOrNull { it.type == VariantType.MEGA }
                    // The Triple order is fixed as business, premium, mega, so consumers read
                    // slots by position.
                    Triple(business, premium, mega)
                },
            adTitle = rawResponse.metadata?.adTitle,
        )
    }

    /**
     * Encoding always throws, so this serializer can only read responses.
     */
    override fun serialize(encoder: Encoder, value: Variants) =
        throw UnsupportedOperationException()
}

package com.syletia.olx.monetization.domain.model

import com.syletia.olx.monetization.data.entity.VariantsSerializer
import kotlinx.serialization.Serializable

/**
 * Each Int key holds one slot per variant type (business, premium, mega), null where the capacity has none; VariantsSerializer builds this instead of the
 * generated serializer.
 */
@Serializable(with = VariantsSerializer::class)
data class Variants(
    val items: Map<Int, Triple<Variant?, Variant?, Variant?>>,
    val adTitle: String?
)

/*
 * Fetches pricing for a set of product ids, an optional variant and an optional ad, and copies the
 * nested response DTO field by field into the domain Pricing model. getPricings maps the user,
 * products and ad sections itself and hands each provider to toProvider. toProvider uses
 * toPacketVariantFormatted for packet variant totals and unit prices, and toVasPricing for bundle,
 * VAS and top-up prices. The API call and all of the mapping run inside one try block, so an
 * exception from either yields an ApiFailure rather than a partial Pricing. Optional response
 * sections stay null in the model instead of becoming defaults.
 */
package com.syletia.olx.monetization.domain.usecase

import com.syletia.olx.monetization.resource.ApiResult
import com.syletia.olx.monetization.data.entity.PricingListResponse
import com.syletia.olx.monetization.data.entity.from
import com.syletia.olx.monetization.data.model.BundleType
import com.syletia.olx.monetization.data.model.Pricing
import com.syletia.olx.monetization.data.model.VariantType
import com.syletia.olx.monetization.data.repository.MonetizationApi

/**
 * Does not implement UseCase and does not use safeIOCall; it reports errors through ApiResult with
 * its own try/catch instead of Result2.
 */
class GetPricingsUseCase(private val api: MonetizationApi) {

    /**
     * A null ids list is sent as an empty list; variantId and adId are passed to the API
     * unchanged, null included.
     */
    suspend fun getPricings(ids: List<String>?, variantId: Int?, adId: String?): ApiResult<Pricing> =
        try {
            // Reads the data field of the API response; every later step reads from this dto.
            val dto = api.getPricings(ids.orEmpty(), variantId, adId).data

            // VariantType.from below takes both the variant's own type and its packet's type, so
            // both strings take part in choosing the variant type.
            ApiResult.ApiSuccess(
                Pricing(
                    user = Pricing.User(
                        walletCredits = dto.user.walletCredits,
                        promoPoints = dto.user.promoPoints,
                    ),
                    products = Pricing.Products(
                        packetVariant = dto.products.packetVariant?.let { packetVariant: PricingListResponse.PricingResponse.ProductsResponse.PacketVariantResponse ->
                            Pricing.Products.PacketVariant(
                                productId = packetVariant.productId,
                                type = VariantType.from(
                                    packetVariant.type,
                                    packetVariant.packet.type,
                                ),
                                capacity = packetVariant.capacity,
                                rootCategories = packetVariant.rootCategories.map { rootCategory ->
                                    Pricing.Products.PacketVariant.Category(
                                        id = rootCategory.id,
                                        label = rootCategory.label,
                                    )
                                },
                                packet = Pricing.Products.PacketVariant.Packet(
                                    id = packetVariant.packet.id,
                                    label = packetVariant.packet.label,
                                ),
                                zone = packetVariant.zone?.let {
                                    // A missing zone maps to null; rootCategories and packet, by
                                    // contrast, are read without a null check.
                                    Pricing.Products.PacketVariant.Zone(
                                        id = it.id,
                                        label = it.label,
                                    )
                                },
                            )
                        },
                        bundle = dto.products.bundle?.let {
                            // The type is upper-cased before BundleType.valueOf, so a lowercase
                            // value such as "x" is looked up as "X"; a name with no matching
                            // constant throws IllegalArgumentException, which the catch turns into
                            // ApiFailure for the whole call.
                            Pricing.Products.Bundle(
                                productId = it.productId,
                                type = BundleType.valueOf(it.type.uppercase()),
                                label = it.label,
                            )
                        },
                        vases = dto.products.vases?.map {
                            // A null vases list stays null rather than becoming empty; an empty
                            // list maps to an empty list.
                            Pricing.Products.Vas(
                                productId = it.productId,
                                type = it.type,
                                label = it.label,
                                duration = it.duration,
                            )
                        },
                        topUp = dto.products.topUpAccount?.let {
                            // The response's topUpAccount section becomes the model's topUp field.
                            Pricing.Products.TopUp(
                                productId = it.productId,
                                label = it.label,
                            )
                        },
                    ),
                    providers = Pricing.Providers(
                        regular = dto.providers.regular.map { provider -> toProvider(provider) },
                        promoPoints = dto.providers.promoPoints?.map { provider -> toProvider(provider) },
                    ),
                    ad = dto.ad?.let {
                        // Only the id and title of the ad are copied.
                        Pricing.Ad(
                            id = it.id,
                            title = it.title,
                        )
                    },
                )
            )
        } catch (e: Exception) {
            // Any Exception, whether from the API call or from mapping such as BundleType.valueOf,
            // is returned as ApiFailure carrying the original exception.
            ApiResult.ApiFailure(e)
        }

    /**
     * Bundle, each VAS entry and top-up all share the BundleResponse shape, so toProvider maps all
     * three through this one function; only regular is required, while vasSum, discounted and
     * withPromoPoints may be null.
     */
    private fun toVasPricing(
        response: PricingListResponse.PricingResponse.ProvidersResponse.ProviderResponse.ProviderPricingResponse.BundleResponse,
    ): Pricing.Providers.Provider.ProviderPricing.Vas =
        Pricing.Providers.Provider.ProviderPricing.Vas(
            productId = response.productId,
            vasSum = response.vasSum?.let {
                Pricing.Providers.Provider.FormattedValue(
                    formatted = it.formatted,
                    raw = it.raw,
                )
            },
            regular = response.regular.let {
                Pricing.Providers.Provider.FormattedValue(
                    formatted = it.formatted,
                    raw = it.raw,
                )
            },
            discounted = response.discounted?.let {
                // Unlike the other values, the discounted price also carries decreasePercentage.
                Pricing.Providers.Provider.DiscountedValue(
                    formatted = it.formatted,
                    raw = it.raw,
                    decreasePercentage = it.decreasePercentage,
                )
            },
            withPromoPoints = response.withPromoPoints?.let {
                Pricing.Providers.Provider.FormattedValue(
                    formatted = it.formatted,
                    raw = it.raw,
                )
            },
        )

    /**
     * Called twice per provider packet variant, once for total and once for unit, so both have the
     * same shape: a regular value plus an optional discounted one.
     */
    private fun toPacketVariantFormatted(
        response: PricingListResponse.PricingResponse.ProvidersResponse.ProviderResponse.ProviderPricingResponse.PacketVariantResponse.PacketVariantFormattedResponse,
    ): Pricing.Providers.Provider.ProviderPricing.PacketVariant.PacketVariantFormatted =
        Pricing.Providers.Provider.ProviderPricing.PacketVariant.PacketVariantFormatted(
            regular = response.regular.let {
                // Regular is required here too; only discounted may be null.
                Pricing.Providers.Provider.FormattedValue(
                    formatted = it.formatted,
                    raw = it.raw,
                )
            },
            discounted = response.discounted?.let {
                Pricing.Providers.Provider.DiscountedValue(
                    formatted = it.formatted,
                    raw = it.raw,
                    decreasePercentage = it.decreasePercentage,
                )
            },
        )

    /**
     * This mapper is applied to both the regular and promo-points provider lists, so both lists
     * produce identical Provider objects.
     */
    private fun toProvider(
        provider: PricingListResponse.PricingResponse.ProvidersResponse.ProviderResponse,
    ): Pricing.Providers.Provider =
        Pricing.Providers.Provider(
            id = provider.id,
            title = provider.title,
            subtitle = provider.subtitle,
            icon = provider.icon,
            enabled = provider.enabled,
            default = provider.isDefault,
            totalPrice = Pricing.Providers.Provider.TotalPrice(
                regular = provider.totalPrice.regular.let {
                    // The regular total price is mandatory for each provider; the discounted and
                    // promo-points totals below are optional.
                    Pricing.Providers.Provider.FormattedValue(
                        formatted = it.formatted,
                        raw = it.raw,
                    )
                },
                discounted = provider.totalPrice.discounted?.let {
                    Pricing.Providers.Provider.FormattedValue(
                        formatted = it.formatted,
                        raw = it.raw,
                    )
                },
                withPromoPoints = provider.totalPrice.withPromoPoints?.let {
                    // The promo-points total additionally copies appliedPoints, which the plain
                    // FormattedValue totals lack.
                    Pricing.Providers.Provider.TotalPrice.PromoPointsValue(
                        formatted = it.formatted,
                        raw = it.raw,
                        appliedPoints = it.appliedPoints,
                    )
                },
            ),
            pricing = Pricing.Providers.Provider.ProviderPricing(
                packetVariant = provider.pricing.packetVariant?.let { pricing ->
                    Pricing.Providers.Provider.ProviderPricing.PacketVariant(
                        productId = pricing.productId,
                        total = toPacketVariantFormatted(pricing.total),
                        unit = toPacketVariantFormatted(pricing.unit),
                    )
                },
                bundle = provider.pricing.bundle?.let { toVasPricing(it) },
                vases = provider.pricing.vases?.map { vase -> toVasPricing(vase) },
                topUp = provider.pricing.topUp?.let { toVasPricing(it) },
            ),
            invoiceDataRequired = provider.invoiceDataRequired,
        )

}

package pl.velvolin.data.fields.openapi

/**
 * Marks the price fields (the price range and the predefined price values such as "free").
 */
interface PriceApiParameterField

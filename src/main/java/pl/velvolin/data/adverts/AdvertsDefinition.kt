package pl.velvolin.data.adverts

/**
 * Adverts part of a list's metadata.
 */
class AdvertsDefinition(val config: AdvertConfig? = null)

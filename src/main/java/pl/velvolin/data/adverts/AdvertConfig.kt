package pl.velvolin.data.adverts

/**
 * Advert settings of a list; targeting holds the key-values handed to the ad requests.
 */
class AdvertConfig {
    var targeting: HashMap<String, Any?>? = null
}

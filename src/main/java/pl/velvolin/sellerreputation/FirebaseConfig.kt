package pl.velvolin.sellerreputation

/**
 * Remote settings of the seller reputation features, read by key. No remote config service is
 * wired in, so the values are those put by initialize (none): a key not set reads as "", which
 * keeps the features it gates off.
 */
class FirebaseConfig {
    private val values = HashMap<String, String>()

    fun initialize() {
        values.clear()
    }

    fun getString(key: String): String = values[key] ?: ""
}

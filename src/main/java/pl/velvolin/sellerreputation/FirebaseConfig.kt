package pl.velvolin.sellerreputation

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote settings of the seller reputation features, read by key from the app's Firebase Remote
 * Config: initialize fetches the values and activates them. A key not set reads as "", which
 * keeps the features it gates off.
 */
class FirebaseConfig {
    fun initialize() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    fun getString(key: String): String = FirebaseRemoteConfig.getInstance().getString(key)
}

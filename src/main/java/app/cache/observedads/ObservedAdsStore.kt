/*
 * Keeps the ids of observed ads as one string set in a private SharedPreferences file, and reads
 * an empty set when nothing is saved. Adding or removing an id copies the whole set, changes the
 * copy and writes it all back; clear saves an empty set.
 */
package app.cache.observedads

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

class ObservedAdsStore(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("ObservedAds", Context.MODE_PRIVATE)

    fun clear() = saveObservedAdIds(HashSet())

    fun getObservedAdIds(): Set<String> = prefs.getStringSet(OBSERVED_AD_IDS, null) ?: setOf()

    fun addObservedAd(id: String) {
        // The stored set is copied first because the set from getStringSet should not be changed
        // in place.
        val observedAds = HashSet(getObservedAdIds())
        observedAds.add(id)
        saveObservedAdIds(observedAds)
    }

    fun removeObservedAd(id: String) {
        val observedAds = HashSet(getObservedAdIds())
        observedAds.remove(id)
        saveObservedAdIds(observedAds)
    }

    @SuppressLint("ApplySharedPref")
    fun saveObservedAdIds(value: Set<String>) {
        with(prefs.edit()) {
            putStringSet(OBSERVED_AD_IDS, value)
            // commit writes synchronously, so the new set is saved when this returns; that is why
            // the apply lint warning is suppressed.
            commit()
        }
    }

    companion object {
        private const val OBSERVED_AD_IDS = "OBSERVED_AD_IDS"
    }

}

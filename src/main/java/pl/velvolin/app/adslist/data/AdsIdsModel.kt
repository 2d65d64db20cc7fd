package pl.velvolin.app.adslist.data

/**
 * Ids of a user's ads, e.g. the observed ones.
 */
class AdsIdsModel(val ads: List<Int>? = null) {
    val ids: List<Int>?
        get() = ads

    /**
     * True when the server sent the list; an answer without data keeps the stored ids.
     */
    val isSuccessful: Boolean
        get() = ads != null
}

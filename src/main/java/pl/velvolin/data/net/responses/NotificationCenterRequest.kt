/*
 * Collects notification preference flags into a string map for use as request parameters, each
 * flag set by its own setter under a fixed key. Every setter goes through putToMap, which stores
 * the flag as "1" or "0", and asParameterMap hands out the collected entries.
 */
package pl.velvolin.data.net.responses

class NotificationCenterRequest {

    private val paramsMap = mutableMapOf<String, String>()

    /**
     * Calling a setter again for the same key overwrites its earlier value.
     */
    private fun putToMap(key: String, value: Boolean) {
        paramsMap[key] = boolToStr(value)
    }

    /**
     * Returns the backing map itself, so values set later still appear in it. A key is present
     * only once its setter has run.
     */
    fun asParameterMap(): Map<String, String> {
        return paramsMap
    }

    fun setAdvicesByEmail(value: Boolean) {
        putToMap(EMAIL_ADVICES, value)
    }

    fun setAdvicesByPush(value: Boolean) {
        putToMap(PUSH_ADVICES, value)
    }

    fun setDiscountByPush(value: Boolean) {
        putToMap(PUSH_DISCOUNT, value)
    }

    fun setNewAdsByEmail(value: Boolean) {
        putToMap(EMAIL_NEW_ADS, value)
    }

    fun setNewAdsByPush(value: Boolean) {
        putToMap(PUSH_NEW_ADS, value)
    }

    fun setNewAnswersByEmail(value: Boolean) {
        putToMap(EMAIL_ANSWERS, value)
    }

    fun setNewAnswersByPush(value: Boolean) {
        putToMap(PUSH_ANSWERS, value)
    }

    fun setPaidFeaturesDiscountByEmail(value: Boolean) {
        putToMap(EMAIL_PAID_FEATURES_DISCOUNT, value)
    }

    fun setPaidFeaturesDiscountByPush(value: Boolean) {
        putToMap(PUSH_PAID_FEATURES_DISCOUNT, value)
    }

    /**
     * True becomes "1" and false becomes "0", so setNewAdsByPush(false) stores pushNewAds=0.
     */
    private fun boolToStr(flag: Boolean): String {
        return if (flag) "1" else "0"
    }

    companion object {
        private const val EMAIL_ADVICES = "emailAdvices"
        private const val EMAIL_ANSWERS = "emailAnswers"
        private const val EMAIL_NEW_ADS = "emailNewAds"
        private const val EMAIL_PAID_FEATURES_DISCOUNT = "emailPaidFeaturesDiscount"
        private const val PUSH_ADVICES = "pushAdvices"
        private const val PUSH_ANSWERS = "pushAnswers"
        private const val PUSH_DISCOUNT = "pushDiscount"
        private const val PUSH_NEW_ADS = "pushNewAds"
        private const val PUSH_PAID_FEATURES_DISCOUNT = "pushPaidFeaturesDiscount"
    }
}

/*
 * Maps each supported social account type to its string key and two drawable resource ids, and
 * resolves a type back from its key.
 */
package pl.velvolin.data.account

import com.sirmamobile.prodavalnik.R

enum class SocialAccountType private constructor(value: String, badgeId: Int, syncBadgeId: Int) {

    FACEBOOK("facebook", R.drawable.olx_ic_fb, R.drawable.olx_ic_fb),
    VK("vk", R.drawable.vk_badge, R.drawable.kontakte_sync);

    val value = value
    val badgeId = badgeId
    val syncBadgeId = syncBadgeId

    companion object {
        /**
         * Scans every constant in declaration order; an exact, case-sensitive match is needed, so
         * null or an unknown key returns null.
         */
        fun withValue(value: String?): SocialAccountType? {
            for (type in SocialAccountType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }
    }
}

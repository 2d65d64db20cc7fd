package pl.velvolin.sellerreputation.badges.usecase

import android.content.Context
import pl.velvolin.sellerreputation.badges.findLevelForAmount
import pl.velvolin.sellerreputation.badges.model.Badge

/**
 * Keeps, per badge type, the level amount the user was last told about, and picks out the badges
 * whose reached level lies above it. Picked badges count as told from then on.
 */
class PendingAchievementHandler(context: Context) {

    private val prefs = context.getSharedPreferences("badge_achievements", Context.MODE_PRIVATE)

    fun handle(badges: List<Badge>): List<Badge> {
        val pending = badges.filter { badge ->
            val category = badge.category ?: return@filter false
            val level = findLevelForAmount(badge.amount, category) ?: return@filter false
            level.amount > prefs.getInt(category.type, 0)
        }
        if (pending.isNotEmpty()) {
            val editor = prefs.edit()
            pending.forEach { badge ->
                val category = badge.category ?: return@forEach
                findLevelForAmount(badge.amount, category)?.let { editor.putInt(category.type, it.amount) }
            }
            editor.apply()
        }
        return pending
    }
}

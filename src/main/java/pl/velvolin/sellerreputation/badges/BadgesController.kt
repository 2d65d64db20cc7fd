package pl.velvolin.sellerreputation.badges

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.ui.BadgeItemViewHolder

/**
 * Shows a user's badges in a container, and newly reached badges in a dialog.
 */
class BadgesController : KoinComponent {

    private val countryCode: String by lazy { get<String>(named("country_code")) }

    /**
     * Badges exist only where at least one badge type is offered in the app's country.
     */
    fun isEnabled(): Boolean = BadgeType.values().any { countryCode in it.countries }

    /**
     * Replaces the container's content with one row per badge that has a level to show; the
     * container is hidden when there is none. A click on a row reports the badge's type name.
     */
    fun showBadges(
        badges: List<Badge>,
        container: ViewGroup,
        inDetails: Boolean,
        onBadgeClick: (String) -> Unit
    ) {
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        badges.filter { getDisplayedBadgeLevel(it) != null }.forEach { badge ->
            val view = inflater.inflate(R.layout.item_badge, container, false)
            BadgeItemViewHolder(view).configureByBadge(badge, inDetails)
            view.setOnClickListener { badge.category?.let { onBadgeClick(it.type) } }
            container.addView(view)
        }
        container.isVisible = container.childCount > 0
    }

    /**
     * Tells the user which badges were just reached; nothing is shown for an empty list.
     */
    fun showBadgeAchievements(context: Context, badges: List<Badge>) {
        val texts = badges.mapNotNull { badge ->
            val category = badge.category ?: return@mapNotNull null
            val level = findLevelForAmount(badge.amount, category) ?: return@mapNotNull null
            getPendingAchievementText(context, badge.amount, level, category)
        }
        if (texts.isEmpty()) return
        AlertDialog.Builder(context)
            .setMessage(texts.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

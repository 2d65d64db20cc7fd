/*
 * Turns a badge's raw amount into the tier it has reached, plus the styled text and icon shown for
 * that tier. configureByBadge resolves the category and level with findLevelForAmount. It then
 * builds the text through getFullBadgeText, which chains formatAmount, a plural resource and
 * highlightAmount. getPendingAchievementText follows the same chain with a different sentence. No
 * state is shared, and every function works only from its arguments and the app resources.
 */
package pl.velvolin.sellerreputation.badges

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.norravia.ui.common.CustomTypefaceSpan
import com.sirmamobile.prodavalnik.R
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.ui.BadgeItemViewHolder

fun BadgeItemViewHolder.configureByBadge(badge: Badge, inDetails: Boolean) {
    // If either lookup fails, the function returns before any view is touched, so the holder keeps
    // whatever it showed before.
    val category = badge.category ?: return
    val matchingLevel = findLevelForAmount(badge.amount, category) ?: return
    val icon = getBadgeIcon(category, false)
    // inDetails decides, inside getFullBadgeText, whether the profile sentence or the ad sentence
    // is used.
    val text = getFullBadgeText(root.context, badge.amount, matchingLevel, category, inDetails)
    textView?.text = text
    badgeView?.setContent(icon, R.color.olx_yellow_primary)
}

fun getPendingAchievementText(
    context: Context,
    amount: Int,
    matchingLevel: BadgeLevel,
    badgeType: BadgeType
): SpannableString = when (badgeType) {
    BadgeType.Delivery -> {
        val displayedAmount = formatAmount(context, amount, matchingLevel)
        // The plural form follows the real amount, while the number inserted into the text is the
        // level threshold.
        val deliveryString = context.resources.getQuantityString(
            R.plurals.successful_deliveries,
            amount,
            displayedAmount
        )
        val text = context.getString(R.string.srt_badge_delivery_achieved, deliveryString)
        highlightAmount(context, text, displayedAmount)
    }
}

fun getBadgeTypeIcon(badgeType: BadgeType): Int = when (badgeType) {
    BadgeType.Delivery -> R.drawable.olx_ic_delivery_truck
}

fun getBadgeIcon(badgeType: BadgeType, isLarge: Boolean): Int = when (badgeType) {
    BadgeType.Delivery -> R.drawable.olx_ic_delivery_thick
}

// Highest level that is reached exactly, or passed when the level accepts larger amounts
fun findLevelForAmount(amount: Int, badgeType: BadgeType): BadgeLevel? =
    badgeType.levels
        .filter { it.amount == amount || (it.amount < amount && it.lowerBound) }
        .maxByOrNull { it.amount }

/**
 * Returns null only when no level of the type has this color; when amounts tie, the first in list
 * order wins.
 */
fun findLowestLevelForColor(color: BadgeColor, badgeType: BadgeType): BadgeLevel? =
    badgeType.levels
        .filter { it.color == color }
        .minByOrNull { it.amount }

// Lowest level sharing the color of the matching level, or the matching level itself
fun getDisplayedBadgeLevel(badge: Badge): BadgeLevel? {
    val category = badge.category ?: return null
    val matchingLevel = findLevelForAmount(badge.amount, category) ?: return null
    return findLowestLevelForColor(matchingLevel.color, category) ?: matchingLevel
}

/**
 * For example, amount 70 against a level of 50 yields the exceed-quantity string built from 50,
 * while amount 50 yields plain "50".
 */
fun formatAmount(context: Context, amount: Int, matchingLevel: BadgeLevel): String =
    if (amount > matchingLevel.amount) {
        context.getString(R.string.srt_badge_exceed_quantity, matchingLevel.amount)
    } else {
        matchingLevel.amount.toString()
    }

fun getFullBadgeText(
    context: Context,
    amount: Int,
    matchingLevel: BadgeLevel,
    badgeType: BadgeType,
    statsPage: Boolean
): SpannableString = when (badgeType) {
    BadgeType.Delivery -> {
        val displayedAmount = formatAmount(context, amount, matchingLevel)
        val deliveryString = context.resources.getQuantityString(
            R.plurals.successful_deliveries,
            amount,
            displayedAmount
        )
        // statsPage true picks the profile wording and false picks the ad wording; both take the
        // plural phrase as their argument.
        val descriptionString = if (statsPage) R.string.srt_badge_delivery_profile else R.string.srt_badge_delivery_ad
        val text = context.getString(descriptionString, deliveryString)
        highlightAmount(context, text, displayedAmount)
    }
}

/**
 * Applies the medium font to the first occurrence of displayedAmount; EXCLUSIVE_INCLUSIVE lets
 * text inserted right after it inherit the style.
 */
fun highlightAmount(context: Context, text: String, displayedAmount: String): SpannableString {
    val spannable = SpannableString(text)
    val start = spannable.indexOf(displayedAmount)
    spannable.setSpan(
        CustomTypefaceSpan(ResourcesCompat.getFont(context, R.font.olx_medium)!!),
        start,
        displayedAmount.length + start,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return spannable
}

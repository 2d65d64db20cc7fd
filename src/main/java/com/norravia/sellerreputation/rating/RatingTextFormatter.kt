/*
 * Builds display text for seller ratings and reviews: a review date line, optionally joined with
 * its category, and two SpannableStrings whose leading part (the achieved score or the level
 * title) gets a custom font. Both span builders look up the same font resource and fall back to
 * the default typeface when the lookup returns null. Scores pass through a private rounding helper
 * before they are joined into text.
 */
package com.norravia.sellerreputation.rating

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.sellerreputation.AppStrings
import com.norravia.sellerreputation.LayoutResIds
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem
import com.norravia.ui.common.CustomTypefaceSpan
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

internal object RatingTextFormatter {

    /**
     * Converts x.xx to x.x and xx.xx to xx
     */
    private fun Float.toReadableScore(
        afterCommaPlaces: Int = 1,
        integerOnlyBehaviourThreshold: Int = 10
    ): String {
        // Rounds half up by scaling with 10^places. With places 1, 4.36 becomes 43.6, which rounds
        // to 44 and divides back to 4.4.
        val round: (Float, Int) -> Float = { value, places ->
            val multiplierFrom10 = 10.0.pow(places.toDouble()).toFloat()
            (value * multiplierFrom10).roundToInt() / multiplierFrom10
        }
        return round(this, afterCommaPlaces).let {
            // Below the threshold, the value keeps one decimal through Float's toString, so 4.4
            // shows as "4.4" and 5 as "5.0". At 10 or more, the decimal is dropped: 12.36 becomes
            // 12.4 and then "12". Because rounding happens first, 9.96 becomes 10.0 and shows as
            // "10".
            if (it < integerOnlyBehaviourThreshold) {
                "$it"
            } else {
                it.roundToInt().toString()
            }
        }
    }

    @JvmStatic
    fun formatReviewDate(
        context: Context,
        locale: Locale,
        review: ReviewListItem.Review
    ): String? {
        // Returns null when the review has no date. A null or blank category falls back to the
        // date alone, and month names follow the given locale.
        return review.date?.let { date ->
            val dateString = SimpleDateFormat("dd MMM yyyy", locale).format(date)
            val categoryName = review.categoryName.takeIf { !it.isNullOrBlank() }
            categoryName?.let {
                context.getString(AppStrings.reviewDateWithCategory, dateString, categoryName)
            } ?: dateString
        }
    }

    @JvmStatic
    fun formatScoreSpan(
        context: Context,
        rating: Rating
    ): SpannableString {
        val scoreFromXStringNoComma = rating.achievedScore.toReadableScore()
        val scoreFromYStringNoComma = rating.maxScore.toReadableScore()
        val scoreString = "$scoreFromXStringNoComma / $scoreFromYStringNoComma"

        val scoreSpannable = SpannableString(scoreString)
        // The string begins with the achieved score, so indexOf finds it at 0. In "4.4 / 5.0",
        // only "4.4" gets the font.
        val startIndex = scoreSpannable.indexOf(scoreFromXStringNoComma)
        val endIndex = startIndex + scoreFromXStringNoComma.length

        val typeface = ResourcesCompat.getFont(context, LayoutResIds.viewId)
        scoreSpannable.setSpan(CustomTypefaceSpan(typeface ?: Typeface.DEFAULT), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return scoreSpannable
    }

    @JvmStatic
    fun buildScoreTitle(context: Context, rating: Rating, long: Boolean): SpannableString {
        val title = context.getString(rating.level.scoreTitle)
        // The long form uses selfDesc and the short form uses otherDesc. Only the title part is
        // styled.
        val subTitle =
            if (long) context.getString(rating.level.selfDesc) else context.getString(rating.level.otherDesc)
        val scoreString = "$title $subTitle"

        val scoreSpannable = SpannableString(scoreString)
        // The string begins with the title, so the span runs from 0 to the title's length.
        val startIndex = scoreSpannable.indexOf(title)
        val endIndex = startIndex + title.length

        val typeface = ResourcesCompat.getFont(context, LayoutResIds.viewId)
        scoreSpannable.setSpan(CustomTypefaceSpan(typeface ?: Typeface.DEFAULT), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return scoreSpannable
    }
}

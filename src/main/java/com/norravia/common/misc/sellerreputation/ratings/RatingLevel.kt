/*
 * Rating tiers, each carrying Android resource ids for its colors, texts and icon, plus a lookup
 * by name.
 */
package com.norravia.common.misc.sellerreputation.ratings

import com.norravia.common.AppStrings
import com.norravia.common.CommonColors
import com.norravia.common.CommonDrawableIds

/**
 * Every id defaults to transparent or the empty-rating string, so a tier only sets what it shows.
 */
enum class RatingLevel(
    val scoreColor: Int = android.R.color.transparent,
    val bucketColor: Int = android.R.color.transparent,
    val tipColor : Int = android.R.color.transparent,
    val title: Int = AppStrings.ratingEmpty,
    val scoreTitle : Int = AppStrings.ratingEmpty,
    val otherDesc: Int = AppStrings.ratingEmpty,
    val selfDesc: Int = AppStrings.ratingEmpty,
    val drawable: Int = android.R.color.transparent
) {
    /**
     * All defaults: transparent colors, empty-rating texts, and transparent in place of an icon.
     */
    None(),
    Poor(
        CommonColors.ratingPoor,
        CommonColors.ratingPoor,
        CommonColors.ratingPoorTip,
        AppStrings.ratingPoorTitle,
        AppStrings.ratingPoorScoreTitle,
        AppStrings.ratingPoorOtherDesc,
        AppStrings.ratingPoorSelfDesc,
        CommonDrawableIds.iconSmall
    ),
    Fair(
        CommonColors.ratingFairScore,
        CommonColors.ratingFairBucket,
        CommonColors.ratingFairTip,
        AppStrings.ratingFairTitle,
        AppStrings.ratingFairScoreTitle,
        AppStrings.ratingFairOtherDesc,
        AppStrings.ratingFairSelfDesc,
        CommonDrawableIds.iconMedium
    ),
    /**
     * Named arguments skip tipColor, so Good and Super keep a transparent tip color.
     */
    Good(
        CommonColors.ratingGood,
        CommonColors.ratingGood,
        title = AppStrings.ratingGoodTitle,
        scoreTitle = AppStrings.ratingGoodScoreTitle,
        otherDesc = AppStrings.ratingGoodOtherDesc,
        selfDesc = AppStrings.ratingGoodSelfDesc,
        drawable = CommonDrawableIds.iconLarge
    ),
    Super(
        CommonColors.ratingSuper,
        CommonColors.ratingSuper,
        title = AppStrings.ratingSuperTitle,
        scoreTitle = AppStrings.ratingSuperScoreTitle,
        otherDesc = AppStrings.ratingSuperOtherDesc,
        selfDesc = AppStrings.ratingSuperSelfDesc,
        drawable = CommonDrawableIds.iconXLarge
    );

    companion object {
        /**
         * Ignores case, so "poor" finds Poor; a null or unknown name returns null instead of
         * throwing as valueOf does.
         */
        fun findByName(name: String?): RatingLevel? {
            for (level in values()) {
                if (level.name.equals(name, true)) {
                    return level
                }
            }
            return null
        }
    }
}

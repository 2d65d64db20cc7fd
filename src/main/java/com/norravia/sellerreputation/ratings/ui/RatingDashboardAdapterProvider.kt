/*
 * Builds the dashboard adapter with the ViewModel's locale and its click callbacks. The tips and
 * categories lambdas look up the ViewModel and the fragment's context only when clicked. The
 * filter method references are bound to the ViewModel found when invoke runs.
 */
package com.norravia.sellerreputation.ratings.ui

internal class RatingDashboardAdapterProvider(private val fragment: RatingDashboardFragment) : () -> RatingDashboardAdapter {

    override fun invoke(): RatingDashboardAdapter = RatingDashboardAdapter(
        RatingDashboardFragment.viewModelOf(fragment).locale,
        { RatingDashboardFragment.viewModelOf(fragment).onRatingCategoriesClicked(fragment.context) },
        { RatingDashboardFragment.viewModelOf(fragment).onRatingTipsClicked(fragment.context) },
        RatingDashboardFragment.viewModelOf(fragment)::onPositiveFilterClicked,
        RatingDashboardFragment.viewModelOf(fragment)::onNegativeFilterClicked
    )
}

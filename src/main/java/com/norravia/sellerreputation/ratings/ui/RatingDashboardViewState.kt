/*
 * Screen states that RatingDashboardViewModel exposes through viewState.
 */
package com.norravia.sellerreputation.ratings.ui

enum class RatingDashboardViewState { InitialLoading, Reloading, Loaded, Empty, Error }

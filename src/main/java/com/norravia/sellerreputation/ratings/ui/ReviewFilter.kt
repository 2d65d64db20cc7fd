/*
 * Defines the three review filters, each carrying an AppStrings value kept as emptyDesc.
 */
package com.norravia.sellerreputation.ratings.ui

import com.norravia.sellerreputation.AppStrings

enum class ReviewFilter(val emptyDesc: Int) {
    All(AppStrings.emptyDescAll),
    Positive(AppStrings.emptyDescPositive),
    Negative(AppStrings.emptyDescNegative)
}

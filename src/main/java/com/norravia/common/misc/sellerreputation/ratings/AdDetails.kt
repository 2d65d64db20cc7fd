/*
 * Carries an ad's category name as a single immutable value.
 */
package com.norravia.common.misc.sellerreputation.ratings

data class AdDetails(val categoryName: String)

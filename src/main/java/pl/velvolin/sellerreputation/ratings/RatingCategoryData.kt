/*
 * Serializable wrapper for the category names decoded from the remote config JSON.
 */
package pl.velvolin.sellerreputation.ratings

import kotlinx.serialization.Serializable

@Serializable
class RatingCategoryData(val categories: HashSet<String>)

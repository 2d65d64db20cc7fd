/*
 * Turns category suggestions into pairs of name and ad count, keeping the order of the categories.
 */
package pl.velvolin.fragments.recycler.list

import androidx.arch.core.util.Function

internal object CategoryNameMapper : Function<EmptyListingViewModel.CategorySuggestions?, List<kotlin.Pair<String, Int?>>> {
    /**
     * Null input gives null, and a null counts map or an unknown id gives a null count.
     */
    override fun apply(t: EmptyListingViewModel.CategorySuggestions?): List<kotlin.Pair<String, Int?>>? = t?.categories?.map { it.name to t.counts?.get(it.id) }
}

/*
 * Filters maps by value into a new insertion-ordered map; extractMatching also removes the matched
 * keys from its mutable source.
 */
package pl.velvolin.helpers.params.filter

object MapFilter {

    private fun <T, E> putIfMatches(
        key: T,
        value: E,
        outMap: MutableMap<T, E>,
        filter: (E) -> Boolean
    ) {
        if (filter.invoke(value)) outMap[key] = value
    }

    fun <T, E> filterEntries(
        input: Map<T, E>,
        predicate: (E) -> Boolean
    ): Map<T, E> {
        return linkedMapOf<T,E>().apply {
            input.forEach { entry ->
                putIfMatches(entry.key, entry.value, this, predicate)
            }
        }
    }

    fun <T, E> extractMatching(
        input: MutableMap<T, E>,
        predicate: (E) -> Boolean
    ): Map<T, E> {
        val filteredOut = filterEntries(input, predicate)
        // Removing via the keys view edits input itself: {a=1, b=2} with an odd-value predicate
        // returns {a=1} and leaves {b=2}.
        input.keys.removeAll(filteredOut.keys)
        return filteredOut
    }

}

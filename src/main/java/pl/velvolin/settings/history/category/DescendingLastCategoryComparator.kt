/*
 * Sorts LastCategory items by count in descending order by passing o2 before o1 to compareValues.
 */
package pl.velvolin.settings.history.category

class DescendingLastCategoryComparator<T> : Comparator<T> {

    // Most visited categories come first
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as LastCategory).count, (o1 as LastCategory).count)
    }
}

package pl.velvolin.settings.history.category

class ThenByLastCategoryComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {

    // Ties of the wrapped comparator are ordered by name, ascending
    override fun compare(o1: T, o2: T): Int {
        val result = comparator.compare(o1, o2)
        return when (result) {
            // Casts happen only on ties; compareValues puts a null name before any non-null name.
            0 -> compareValues((o1 as LastCategory).name, (o2 as LastCategory).name)
            else -> result
        }
    }
}

/*
 * Small collection helpers: keys of a map missing from a list, items that a caller's predicate
 * matches against a second list, the values of a SparseArray as a list, and reverse lookup of a
 * key by its value.
 */
package pl.norravia.android.util

import android.util.SparseArray
import java.util.ArrayList

object CollectionUtils {
    @JvmStatic
    fun <T> keysNotIn(map: Map<T, *>, listOfKeys: List<T>): List<T> = filterNotIn(map.keys, listOfKeys)

    /**
     * Keeps the set's iteration order; contains scans the whole list for every key.
     */
    private fun <T> filterNotIn(set: Set<T>, list: List<T>): List<T> = ArrayList<T>().apply {
        set.forEach {
            if (!list.contains(it)) add(it)
        }
    }

    @JvmStatic
    inline fun <T, X> filterMatching(allItems: List<T>, pathsThatNeedToBeRemoved: List<X>,
                                     comparator: (T, X) -> Boolean): List<T> = ArrayList<T>().apply {
        // Collects the items that the comparator accepts, grouped by path, so an item matching two
        // paths appears twice.
        pathsThatNeedToBeRemoved.forEach {  path ->
            allItems.forEach { photo ->  path.let { if (comparator(photo, it)) add(photo) } }
        }
    }

    /**
     * A null array gives an empty list; values come in index order.
     */
    fun <C> sparseToList(array: SparseArray<C>?): MutableList<C> {
        if (array == null) return mutableListOf()
        val list = ArrayList<C>(array.size())
        for (i in 0 until array.size()) {
            val valueAt = array.valueAt(i)
            list.add(valueAt)
        }
        return list
    }

    fun <T, E> findKeyByValue(map: Map<T, E>, value: E): T? {
        for ((key, entryValue) in map) {
            if (value == entryValue)
                return key
        }
        return null
    }
}

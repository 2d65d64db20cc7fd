package pl.velvolin.fragments.recycler.list

import pl.velvolin.data.category.cmt.model.Category

// Orders categories by descending ad count, missing counts treated as zero
class CategoryCountComparator(private val counts: Map<String, Int>) : Comparator<Category> {
    override fun compare(o1: Category, o2: Category): Int {
        val value1: Int = counts[o1.id] ?: 0
        val value2: Int = counts[o2.id] ?: 0
        // Arguments are swapped so that higher counts sort first.
        return value2.compareTo(value1)
    }
}

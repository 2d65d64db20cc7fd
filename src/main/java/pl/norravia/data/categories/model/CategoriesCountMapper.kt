/*
 * Turns category counts into an id-to-count map; a repeated id keeps its last count.
 */
package pl.norravia.data.categories.model

fun CategoriesCount.asMap(): Map<String, Int> {
    val map = HashMap<String, Int>(categories.size)
    for (category in categories) {
        val id = category.id
        // Entries without an id are dropped.
        if (id != null) {
            map[id] = category.count
        }
    }
    // the "0" key holds the total count
    map["0"] = totalCount

    return map
}

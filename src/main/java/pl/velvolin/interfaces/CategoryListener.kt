/*
 * Callback for a chosen SimpleCategory, passed together with a list of SimpleCategory links.
 */
package pl.velvolin.interfaces

import pl.velvolin.data.category.SimpleCategory

interface CategoryListener {
    fun onCategorySelected(category: SimpleCategory, links: List<SimpleCategory>)
}

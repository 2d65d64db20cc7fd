package pl.velvolin.data.category.cmt.domain

import com.norravia.common.provider.CategoryColors
import pl.velvolin.data.category.cmt.model.Category
import pl.velvolin.data.category.cmt.repository.CMTService
import pl.velvolin.logic.CategoriesWithColors

/**
 * Fetches the category tree and puts it under a root category "0" named allAdsText. Each category
 * with children gets a first child with its own id, named by alllInTemplate ("All in %s"), to
 * choose the whole category. Top categories without colours of their own get defaultColors.
 */
class GetCategoriesUseCase(
    private val cmtService: CMTService,
    private val alllInTemplate: String,
    private val allAdsText: String,
    private val defaultColors: CategoryColors
) {

    operator fun invoke(site: String, language: String, colors: Map<String, CategoryColors> = emptyMap()): CategoriesWithColors {
        val top = cmtService.getCategories(site, language).data.sortedBy { it.position }.map { withAllIn(it) }
        val root = Category(id = ROOT_ID, name = allAdsText, children = top)
        val allColors = LinkedHashMap<String, CategoryColors>()
        top.forEach { allColors[it.id] = colors[it.id] ?: defaultColors }
        return CategoriesWithColors(listOf(root), allColors)
    }

    private fun withAllIn(category: Category): Category {
        if (category.children.isEmpty()) {
            return category
        }
        val allIn = category.copy(name = String.format(alllInTemplate, category.name), parentId = category.id,
            children = emptyList())
        return category.copy(children = listOf(allIn) + category.children.sortedBy { it.position }.map { withAllIn(it) })
    }

    companion object {
        const val ROOT_ID = "0"
    }
}

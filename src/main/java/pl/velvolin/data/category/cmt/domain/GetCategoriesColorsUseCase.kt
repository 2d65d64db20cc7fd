package pl.velvolin.data.category.cmt.domain

import android.graphics.Color
import com.norravia.common.provider.CategoryColors
import pl.velvolin.data.category.cmt.repository.CMTService

/**
 * The colours the category service gives its top categories, by category id. Categories without
 * both colours are left out.
 */
class GetCategoriesColorsUseCase(private val cmtService: CMTService) {

    operator fun invoke(site: String, language: String): Map<String, CategoryColors> {
        val colors = LinkedHashMap<String, CategoryColors>()
        for (category in cmtService.getCategories(site, language).data) {
            val background = category.backgroundColor ?: continue
            val text = category.textColor ?: continue
            try {
                colors[category.id] = CategoryColors(Color.parseColor(background), Color.parseColor(text))
            } catch (e: IllegalArgumentException) {
                // An unreadable colour leaves the category to the default colours
            }
        }
        return colors
    }
}

package pl.velvolin.data.category.cmt.domain

import com.norravia.common.network.Result2
import pl.velvolin.data.category.cmt.model.PromoCategory
import pl.velvolin.data.category.cmt.repository.CMTService

/**
 * The promoted categories of the site in the given language; failures come back as
 * Result2.Failure.ExceptionFailure.
 */
class GetPromoCategoriesUseCase(private val cmtService: CMTService) {

    operator fun invoke(site: String, language: String): Result2<List<PromoCategory>?> = try {
        Result2.Success(cmtService.getPromoCategories(site, language).data)
    } catch (e: Exception) {
        Result2.Failure.ExceptionFailure(e)
    }
}

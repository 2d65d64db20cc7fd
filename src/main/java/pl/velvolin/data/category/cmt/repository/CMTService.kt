package pl.velvolin.data.category.cmt.repository

import pl.velvolin.data.category.cmt.model.CategoriesResponse
import pl.velvolin.data.category.cmt.model.PromoCategoriesResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The category tree service (CMT). Calls run synchronously (SynchronousCallAdapterFactory) and
 * throw AdapterError on failure.
 */
interface CMTService {

    /**
     * The whole tree for the site, names in the given language.
     */
    @GET("{site}/{lang}/categories")
    fun getCategories(@Path("site") site: String, @Path("lang") language: String): CategoriesResponse

    @GET("{site}/{lang}/promo-categories")
    fun getPromoCategories(@Path("site") site: String, @Path("lang") language: String): PromoCategoriesResponse
}

/*
 * Loads pages of the user's ads of one list type through a lazily injected use case, blocking the
 * calling thread for each call. The first page is requested by list type, later pages by URL
 * through a second overload of the same use case. Both paths map the sealed result identically:
 * Content yields the page, ExpectedErrorInfo rethrows its exception, and every other branch throws
 * a new one.
 */
package pl.velvolin.logic.loaders.myolx.ads

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import pl.norravia.data.myads.domain.GetMyAdsUseCase
import pl.norravia.data.myads.domain.PostDeactivateMyAdResult
import pl.norravia.data.myads.domain.ResultException
import pl.norravia.data.myads.model.MyAdListType
import pl.norravia.data.myads.model.MyAdsPage
import pl.velvolin.logic.loaders.base.OptionalArgLoader

class MyAdsListLoader(
    context: Context,
    private val listType: MyAdListType,
    optionalArg: String? = null
) : OptionalArgLoader<MyAdsPage>(
    context,
    optionalArg
) {
    /**
     * Resolved through Koin only on the first resolveUseCase call, then reused by both load paths.
     */
    private val useCase: Lazy<GetMyAdsUseCase> = KoinJavaComponent.inject(GetMyAdsUseCase::class.java)

    // Default behavior - loads only first page of your ads of certain type.
    @Throws(InterruptedException::class, ResultException::class)
    override fun loadDefault(): MyAdsPage {
        // The use case takes a list of types; wrapping listType in a one-element list requests a
        // single type.
        val result = runBlocking { resolveUseCase().invoke(listOf(listType)) }
        return when (result) {
            is PostDeactivateMyAdResult.Content -> result.data
            is PostDeactivateMyAdResult.NoId -> throw IllegalArgumentException()
            is PostDeactivateMyAdResult.Error -> throw ResultException(result.error)
            is PostDeactivateMyAdResult.ExpectedErrorInfo -> throw result.exception
            is PostDeactivateMyAdResult.UnexpectedError -> throw Exception(result.exception)
        }
    }

    // Loads next page from nextUrl.
    @Throws(Exception::class)
    override fun loadWithArgument(nextUrl: String): MyAdsPage {
        // Called with the URL string instead of a type list, which selects the use case's other
        // overload.
        val result = runBlocking { resolveUseCase().invoke(nextUrl) }
        return when (result) {
            is PostDeactivateMyAdResult.Content -> result.data
            is PostDeactivateMyAdResult.NoId -> throw IllegalArgumentException()
            is PostDeactivateMyAdResult.Error -> throw ResultException(result.error)
            is PostDeactivateMyAdResult.ExpectedErrorInfo -> throw result.exception
            is PostDeactivateMyAdResult.UnexpectedError -> throw Exception(result.exception)
        }
    }

    // -----------------------------------------------------------------------
    // Usecases wrappers
    // ------------------------------------------------------------------------
    private fun resolveUseCase() = useCase.value
}

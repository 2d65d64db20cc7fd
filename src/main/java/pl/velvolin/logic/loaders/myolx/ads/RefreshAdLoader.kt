/*
 * Triggers a refresh of one ad by id through a lazily injected use case, run synchronously with
 * runBlocking. Success returns a bare object, while Error, ExpectedErrorInfo and UnexpectedError
 * become thrown exceptions.
 */
package pl.velvolin.logic.loaders.myolx.ads

import android.content.Context
import app.result.loader.ResultLoader
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import pl.norravia.data.myads.domain.PostDeactivateMyAdResult
import pl.norravia.data.myads.domain.PostRefreshMyAdUseCase
import pl.norravia.data.myads.domain.ResultException

class RefreshAdLoader(
    context: Context,
    private val adId: Int,
) : ResultLoader<Any>(
    context,
) {
    /**
     * Koin's inject yields a Lazy; the use case is looked up on the first resolveUseCase call.
     */
    private val useCase: Lazy<PostRefreshMyAdUseCase> =
        KoinJavaComponent.inject(PostRefreshMyAdUseCase::class.java)

    @Throws(Exception::class)
    override fun loadValue(): Any {
        val result = runBlocking { resolveUseCase().invoke(adId) }
        // NoId maps to the same bare object as Content, so here it counts as success, unlike the
        // other loaders, which throw for it.
        return when (result) {
            // Success carries no data; a plain object marks it
            is PostDeactivateMyAdResult.Content -> Any()
            is PostDeactivateMyAdResult.NoId -> Any()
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

/*
 * Loads the owner-action model for one ad id through a lazily injected use case, run synchronously
 * inside loadValue, so callers get either the model or a thrown exception.
 */
package pl.velvolin.logic.loaders.myolx

import android.content.Context
import app.result.loader.ResultLoader
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import pl.norravia.data.myads.domain.GetOwnerActionsUseCase
import pl.norravia.data.myads.domain.PostDeactivateMyAdResult
import pl.norravia.data.myads.domain.ResultException
import pl.norravia.data.myads.model.MyAdModel

class OwnerActionsLoader(
    context: Context,
    private val adId: Int,
) : ResultLoader<MyAdModel>(
    context,
) {
    /**
     * Koin's inject returns a Lazy, so the use case is looked up only when resolveUseCase first
     * reads its value.
     */
    private val useCase: Lazy<GetOwnerActionsUseCase> = KoinJavaComponent.inject(GetOwnerActionsUseCase::class.java)

    @Throws(Exception::class)
    override fun loadValue(): MyAdModel {
        val result = runBlocking { resolveUseCase().invoke(adId) }
        // ExpectedErrorInfo rethrows its own exception unchanged, while UnexpectedError is wrapped
        // in a plain Exception, so callers can tell the two apart by type.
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

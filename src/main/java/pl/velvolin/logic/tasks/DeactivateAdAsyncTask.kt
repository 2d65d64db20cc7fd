package pl.velvolin.logic.tasks

import app.result.callback.listener.ResultListener
import app.result.async.callback.task.BaseAsyncTask
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent
import pl.norravia.data.myads.domain.PostDeactivateMyAdResult
import pl.norravia.data.myads.domain.PostDeactivateMyAdUseCase
import pl.norravia.data.myads.domain.ResultException

class DeactivateAdAsyncTask(
    listener: ResultListener<Any, java.lang.Exception>,
    private val adId: Int,
    private val sendFeedback: Boolean
) : BaseAsyncTask<Void, Void, Any>(listener) {

    /**
     * Resolved from Koin on first access to value, not at construction.
     */
    private val useCase: Lazy<PostDeactivateMyAdUseCase> =
        KoinJavaComponent.inject(PostDeactivateMyAdUseCase::class.java)

    override fun workInBackground(): Any {
        // runBlocking blocks this call until the suspending use case returns. A refusal or a
        // failure is thrown; an answer, with or without a body, returns a plain Any.
        return when (val result = runBlocking {
            useCase.value.execute(adId, sendFeedback)
        }) {
            is PostDeactivateMyAdResult.Content -> Any()
            PostDeactivateMyAdResult.NoId -> Any()
            is PostDeactivateMyAdResult.Error -> throw ResultException(result.error)
            is PostDeactivateMyAdResult.ExpectedErrorInfo -> throw result.exception
            is PostDeactivateMyAdResult.UnexpectedError -> throw result.exception
        }

    }

}

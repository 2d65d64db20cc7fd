/*
 * Deletes the ad a RemoveAdAsyncTask refers to, taking the delete use case from the task's
 * fragment and the id from the task.
 */
package pl.velvolin.fragments.dialogs.progress

import pl.norravia.data.myads.domain.DeleteMyAdUseCase

internal class DeleteAdCoroutine(private val task: RemoveAdDialogFragment.RemoveAdAsyncTask) {
    suspend fun deleteAd(): Any? {
        val useCase: DeleteMyAdUseCase = RemoveAdDialogFragment.deleteMyAdUseCase(task.fragment)
        val adId: Int = RemoveAdDialogFragment.RemoveAdAsyncTask.adId(task)
        return useCase.deleteMyAd(adId)
    }
}

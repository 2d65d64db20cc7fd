/*
 * Supplies, on each invoke, the DeleteMultiplePhotoDialogFragmentStyled.Listener that
 * FragmentListenerLocator finds for the task's fragment, or null if none is found.
 */
package pl.velvolin.fragments.postad.dialogs

import app.fragment.FragmentListenerLocator

internal class RemovePhotoAsyncTaskDialogListener(
    private val task: DeleteMultiplePhotoDialogFragmentStyled.RemovePhotoAsyncTask
) :
    Function0<DeleteMultiplePhotoDialogFragmentStyled.Listener?> {
  override fun invoke(): DeleteMultiplePhotoDialogFragmentStyled.Listener? {
    return FragmentListenerLocator.findListenerInHierarchy(task.fragment, DeleteMultiplePhotoDialogFragmentStyled.Listener::class.java)
  }
}

/*
 * Supplies a Koin ViewModelOwner that uses the activity as both its store owner and its
 * saved-state owner.
 */
package pl.velvolin.sellerreputation.feedback

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

@Suppress("unused")
fun feedbackViewModelHolderProvider(
    activity: ComponentActivity
): () -> ViewModelOwner = {
    ViewModelOwner.from(activity, activity)
}

package pl.velvolin.sellerreputation.feedback

import androidx.activity.ComponentActivity

/**
 * Nothing is created until the lambda runs. The activity fills both arguments.
 */
@Suppress("unused")
fun feedbackViewModelHolderProvider(
    activity: ComponentActivity
): () -> m.a.a.a.a = {
    m.a.a.a.a.Companion.b(activity, activity)
}

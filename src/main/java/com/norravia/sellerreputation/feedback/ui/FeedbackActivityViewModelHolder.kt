/*
 * Supplies a ViewModelOwner that uses the activity as both the view-model store and the
 * saved-state registry owner.
 */
package com.norravia.sellerreputation.feedback.ui

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

internal class FeedbackActivityViewModelHolder(
    private val activity: ComponentActivity,
) : Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}

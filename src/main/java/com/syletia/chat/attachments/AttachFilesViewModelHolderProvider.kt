/*
 * Supplies a Koin ViewModelOwner built from one activity, which acts as both the ViewModelStore
 * owner and the saved-state registry owner.
 */
package com.syletia.chat.attachments

import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity

class AttachFilesViewModelHolderProvider(
    private val activity: ComponentActivity
) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(activity, activity)
    }
}

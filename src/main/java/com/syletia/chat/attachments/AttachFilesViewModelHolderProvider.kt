package com.syletia.chat.attachments

import androidx.activity.ComponentActivity

class AttachFilesViewModelHolderProvider(
    private val activity: ComponentActivity
) : () -> m.a.a.a.a {
    override fun invoke(): m.a.a.a.a {
        // Passes the same activity as both arguments on every invoke.
        return m.a.a.a.a.b(activity, activity)
    }
}

package com.syletia.chat.attachments

import com.syletia.chat.databinding.ActivityAttachFilesBinding

internal class AttachFilesBindingInitializer(private val activity: AttachFilesActivity) : (ActivityAttachFilesBinding) -> Unit {

    override fun invoke(binding: ActivityAttachFilesBinding) {
        bindViews(binding)
    }

    private fun bindViews(binding: ActivityAttachFilesBinding) {
        activity.binding = binding
        // activity.viewModel is read here, so it must be resolvable when the binding is
        // initialized.
        binding.viewModel = activity.viewModel
    }
}

/*
 * Takes a freshly inflated AttachFilesBinding and links it both ways, storing it on the activity
 * and giving it the activity's viewModel.
 */
package com.syletia.chat.attachments

import com.syletia.chat.databinding.AttachFilesBinding

internal class AttachFilesBindingInitializer(private val activity: AttachFilesActivity) : (AttachFilesBinding) -> Unit {

    override fun invoke(binding: AttachFilesBinding) {
        bindViews(binding)
    }

    private fun bindViews(binding: AttachFilesBinding) {
        activity.binding = binding
        binding.viewModel = activity.viewModel
    }
}

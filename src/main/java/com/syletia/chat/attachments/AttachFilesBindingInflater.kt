package com.syletia.chat.attachments

import android.view.LayoutInflater
import com.syletia.chat.databinding.ActivityAttachFilesBinding

internal object AttachFilesBindingInflater : (LayoutInflater) -> ActivityAttachFilesBinding {
    override fun invoke(inflater: LayoutInflater): ActivityAttachFilesBinding {
        // Inflates without a parent, so the root view gets no parent layout params.
        return ActivityAttachFilesBinding.inflate(inflater)
    }
}

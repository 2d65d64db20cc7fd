/*
 * Function object that inflates AttachFilesBinding from a given LayoutInflater, with no parent
 * ViewGroup and no attach step.
 */
package com.syletia.chat.attachments

import android.view.LayoutInflater
import com.syletia.chat.databinding.AttachFilesBinding

internal object AttachFilesBindingInflater : (LayoutInflater) -> AttachFilesBinding {
    override fun invoke(inflater: LayoutInflater): AttachFilesBinding {
        return AttachFilesBinding.inflate(inflater)
    }
}

/*
 * Bottom sheet that inflates dialog_info and dismisses itself when infoCloseButton is tapped. The
 * ?. call skips the listener if the layout has no view with that id.
 */
package com.syletia.chat.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syletia.chat.R

class InfoBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.infoCloseButton)?.setOnClickListener {
            dismiss()
        }
    }

    companion object
}

/*
 * Bottom sheet offering close, pick and cancel buttons. Close only dismisses the sheet. Pick and
 * cancel each look up a PhotoPickListener through findListenerInHierarchy, call onPhotoPick or
 * onPhotoCancel, and then dismiss. If no listener is found, the call is skipped but the sheet
 * still closes.
 */
package com.syletia.chat.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.fragment.FragmentListenerLocator.findListenerInHierarchy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syletia.chat.R

class PhotoOptionsDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance() : PhotoOptionsDialogFragment {
            // An empty Bundle is attached, so arguments is non-null but holds no values.
            val args = Bundle()
            val fragment =
                PhotoOptionsDialogFragment()
            fragment.arguments = args

            return fragment
        }
    }

    interface PhotoPickListener {
        /**
         * The pick button calls this with no argument, so useCamera is always false from this
         * sheet.
         */
        fun onPhotoPick(useCamera: Boolean = false)
        fun onPhotoCancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_photo_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<Button>(R.id.photoOptionsCloseButton).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.photoPickButton).setOnClickListener {
            // The listener is looked up on every tap rather than cached.
            findListenerInHierarchy(this, PhotoPickListener::class.java)?.onPhotoPick()
            dismiss()
        }

        view.findViewById<Button>(R.id.photoCancelButton).setOnClickListener {
            findListenerInHierarchy(this, PhotoPickListener::class.java)?.onPhotoCancel()

            dismiss()
        }
    }
}

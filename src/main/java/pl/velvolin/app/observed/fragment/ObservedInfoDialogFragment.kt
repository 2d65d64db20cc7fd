/*
 * Shows a bottom sheet that can be closed only through its buttons, and whose login button closes
 * the sheet and opens the password login screen. Once the dialog is shown, the sheet is forced
 * fully expanded. The create factory builds the fragment with no arguments.
 */
package pl.velvolin.app.observed.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sirmamobile.prodavalnik.R
import pl.norravia.resources.ViewIds
import pl.velvolin.profile.login.steps.PasswordLoginActivity

class ObservedInfoDialogFragment : BottomSheetDialogFragment() {
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // The style must be set in onCreate, before the dialog is built, so the sheet uses the
      // bottom sheet theme.
      this.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      // Inflate the layout for this fragment
      return inflater.inflate(R.layout.observed_info_dialog_fragment, container, false)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // Back presses and taps outside do not close the sheet, so the dismiss button, close icon
      // and login button are the only ways out.
      isCancelable = false

      view!!.findViewById<Button>(ViewIds.dismissButton).setOnClickListener { view -> dismiss() }
      view!!.findViewById<ImageView>(ViewIds.closeIcon).setOnClickListener { dismiss() }
      // The sheet is dismissed first; the login screen opens only while an activity is attached,
      // and its result comes back under request code 9416.
      view!!.findViewById<Button>(ViewIds.loginButton).setOnClickListener { dismiss(); activity?.let { PasswordLoginActivity.launchForResultClearTop(it, 9416) } }

      // BottomSheetDialogFragment builds its dialog as a BottomSheetDialog, so this cast holds.
      val dialog = dialog as BottomSheetDialog
      dialog.setOnShowListener(object : DialogInterface.OnShowListener {
         override fun onShow(dialogInterface: DialogInterface) {
            // The sheet container exists only after the dialog is shown, which is why it is looked
            // up in the show listener; expanding it stops the content from opening at peek height.
            val bottomSheet: FrameLayout? = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?;
            bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
         }
      })
   }

   override fun onDestroyView() {
      super.onDestroyView()
   }

   companion object {
      fun create(): ObservedInfoDialogFragment = ObservedInfoDialogFragment()
   }
}

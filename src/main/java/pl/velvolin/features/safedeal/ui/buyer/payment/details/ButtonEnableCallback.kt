package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.Observable
import androidx.databinding.ObservableField

class ButtonEnableCallback(private val dialog: AlertDialog, private val field: ObservableField<*>) : Observable.OnPropertyChangedCallback() {
    // The positive button is enabled only while the field holds non-empty text.
    override fun onPropertyChanged(sender: Observable, propertyId: Int): Unit {
        // The cast requires the field to hold a CharSequence or null; any other value type throws
        // ClassCastException here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = !(field.get() as CharSequence?).isNullOrEmpty()
    }
}

/*
 * Abstract base binding for the reject transaction dialog. It holds the cancel and confirm
 * buttons, reason input, hint, separator, progress bar, number picker and title. A subclass binds
 * the loading state, cancel and confirm callbacks and view model through the abstract setters.
 * inflate() uses the default component and ViewDataBinding.inflateInternal with the caller's
 * parent and attach flag.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.ui.dialog.transaction.RejectTransactionViewModel;

public abstract class RejectTransactionDialogBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final TextView hintText;
    public final NumberPicker numberPicker;
    public final OlxIndefiniteProgressBar progressBar;
    public final EditText reasonInput;
    public final View separator;
    public final TextView titleText;
    /**
     * The LiveData carries the loading flag for a subclass to observe and apply to the views.
     */
    protected LiveData<Boolean> mLoading;
    /**
     * Raw Function0 with no type argument, so the callback's result is untyped.
     */
    protected kotlin.jvm.functions.Function0 mOnCancel;
    protected kotlin.jvm.functions.Function0 mOnConfirm;
    protected RejectTransactionViewModel mViewModel;

    public abstract void setLoading(LiveData<Boolean> loading);

    public abstract void setOnCancel(kotlin.jvm.functions.Function0 onCancel);

    public abstract void setOnConfirm(kotlin.jvm.functions.Function0 onConfirm);

    public abstract void setViewModel(RejectTransactionViewModel viewModel);

    public static RejectTransactionDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RejectTransactionDialogBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the layout's binding class extends this one, otherwise
        // ClassCastException is thrown.
        return (RejectTransactionDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_safedeal_reject, root, attachToRoot, component);
    }

    /**
     * counterText2 is accepted but not stored, so the counter view is not reachable through this
     * class.
     */
    protected RejectTransactionDialogBinding(Object bindingComponent, View root, int localFieldCount, Button cancelButton2, Button confirmButton2, EditText reasonInput2, TextView counterText2, TextView hintText2, View separator2, OlxIndefiniteProgressBar progressBar2, NumberPicker numberPicker2, TextView titleText2) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton2;
        this.confirmButton = confirmButton2;
        this.reasonInput = reasonInput2;
        this.hintText = hintText2;
        this.separator = separator2;
        this.progressBar = progressBar2;
        this.numberPicker = numberPicker2;
        this.titleText = titleText2;
    }
}

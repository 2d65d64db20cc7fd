/*
 * Declares the views and view-model slot of the funds explanation layout, and inflates that layout
 * into its concrete binding. The constructor receives many bound views but keeps two dividers and
 * three text views under its own field names. setViewModel is left for a subclass to implement,
 * and that subclass stores the model in mViewModel.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import pl.norravia.fundsexplanation.viewmodel.FundsExplanationViewModel;

public abstract class FundsExplanationBinding extends ViewDataBinding {


    public final View dividerTop;
    public final View dividerBottom;

    public final TextView pointsAmountText;
    public final TextView refundsAmountText;

    public final TextView walletAmountText;

    protected FundsExplanationViewModel mViewModel;


    /**
     * Passes the first argument, the root and the observable-field count straight to
     * ViewDataBinding. Of the text views, the title becomes pointsAmountText, the value becomes
     * refundsAmountText and the subtitle becomes walletAmountText.
     */
    protected FundsExplanationBinding(Object _ignored, View root,
                                        int localFieldCount,
                                        View dividerBottomFundsExplanation,
                                        View dividerTopFundsExplanation,
                                        ImageView iconFundsExplanation,
                                        ImageView infoIconFundsExplanation,
                                        ImageView tickIconFundsExplanation,
                                        TextView titleFundsExplanation,
                                        TextView titleIconFundsExplanation,
                                        TextView titleValueFundsExplanation,
                                        TextView valueFundsExplanation,
                                        TextView titleFundsWorthFundsExplanation,
                                        TextView valueFundsWorthFundsExplanation,
                                        TextView subtitleFundsExplanation,
                                        TextView titleSubFundsWorthFundsExplanation,
                                        TextView valueSubFundsWorthFundsExplanation

    ) {


        super(_ignored, root, localFieldCount);

        this.dividerBottom = dividerBottomFundsExplanation;
        this.dividerTop = dividerTopFundsExplanation;

        this.walletAmountText = subtitleFundsExplanation;

        this.pointsAmountText = titleFundsExplanation;
        this.refundsAmountText = valueFundsExplanation;


    }

    /**
     * Uses whatever component DataBindingUtil currently holds as its default.
     */
    public static FundsExplanationBinding inflate(LayoutInflater inflater) {
        return inflateWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FundsExplanationBinding inflateWithObject(LayoutInflater inflater,
                                                              Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned
        // binding's root to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_funds_explanation, null, false, component);
    }


    public abstract void setViewModel(FundsExplanationViewModel viewModel);
}

/*
 * Declares the data-binding base for a payment layout with a title, a card icon, a card-number
 * label and a CVV input. It has three bindable variables: a card model, a click listener and an
 * observable CVV string. Their setters are abstract, so a concrete subclass does the binding.
 * Callers get an instance from inflate, which goes through inflateWithComponent to
 * ViewDataBinding.inflateInternal, and then pass in values through the setters.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.CardModel;

public abstract class DeliveryPaymentDetailsCvvBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView cardNumberText;

    @NonNull
    public final EditText cvvInput;

    /**
     * Holds whatever the subclass's setCardModel stores; it stays null until then because the
     * constructor never assigns it.
     */
    @Nullable
    protected CardModel cardModel;

    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * An ObservableField can notify listeners when its value changes, so the CVV text can be
     * updated without calling setCvvField again.
     */
    @Nullable
    protected ObservableField<String> cvvField;

    protected DeliveryPaymentDetailsCvvBinding(Object bindingComponent, View root,
            int localFieldCount, TextView titleText, ImageView cardIcon, TextView cardNumberText, EditText cvvInput) {
        // localFieldCount is the number of observable slots the concrete subclass watches;
        // ViewDataBinding sizes its listener storage from it.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.cardIcon = cardIcon;
        this.cardNumberText = cardNumberText;
        this.cvvInput = cvvInput;
    }

    @NonNull
    public static DeliveryPaymentDetailsCvvBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent() in place of a caller-supplied one.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeliveryPaymentDetailsCvvBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The layout is inflated with a null parent and attachToRoot false, so the root view comes
        // back detached and the caller must add it to a container itself.
        return (DeliveryPaymentDetailsCvvBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_delivery_payment_details_dialog_cvv,
                null, false, component);
    }

    public abstract void setCardModel(@Nullable CardModel cardModel);

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    public abstract void setCvvField(@Nullable ObservableField<String> cvvField);

}

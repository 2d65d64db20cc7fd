/*
 * Binds a saved payment card row to a CardModel, a CVV field and a click listener. Setters and
 * cvvField change notifications set dirty bits, and executeBindings reads and clears them. It then
 * adds extra bits to its local copy to decide whether the title string and icon drawable are
 * loaded at all. Text typed into the CVV input flows back through mFieldCallback into the
 * ObservableField, and a change to that field flows back into the input through slot 0.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.CardModel;

/**
 * Shows the card title, icon and number from CardModel and two-way binds cvvInput to
 * cvvField. The click listener goes on the button at index 6.
 */
public class SafeDealCardBinding extends DeliveryPaymentDetailsCvvBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all seven views are found by their layout binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // writes the typed text back into the bound field (two-way binding)
    private InverseBindingListener mFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's current text; with no cvvField set, the typed text is discarded.
            String textString = TextViewBindingAdapter.getTextString(SafeDealCardBinding.this.cvvInput);
            ObservableField<String> observableField = SafeDealCardBinding.this.cvvField;
            boolean valueSet = observableField != null;
            if (valueSet) {
                // Setting the field notifies this binding through slot 0, which re-sets the input.
                // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
                // so the round trip does not repeat.
                observableField.set(textString);
            }
        }
    };
    // dirty bits: 0x1 cvv field, 0x2 card model, 0x4 click listener, 0x8 full rebind
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private final TextView mboundView4;
    private final Button mboundView6;

    public SafeDealCardBinding( DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 7 views, indices 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                // onChangeCardNumber handles slot 0, which holds cvvField.
                return onChangeCardNumber((ObservableField) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeCardNumber(ObservableField<String> observableField, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setCardModel( CardModel cardModel2) {
        this.cardModel = cardModel2;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.cardModel);
        super.requestRebind();
    }

    @Override
    public void setCvvField( ObservableField<String> observableField) {
        // Registering before storing moves observation from any previous field to this one; a null
        // field clears the slot.
        updateRegistration(0, observableField);
        this.cvvField = observableField;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.cvvField);
        super.requestRebind();
    }

    @Override
    public void setClickListener( View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CardModel cardModel2 = this.cardModel;
        ObservableField<String> observableField = this.cvvField;
        View.OnClickListener onClickListener = this.clickListener;
        boolean iconMissing = false;
        // Mask 10 is 8|2: full rebind or a new card model.
        long cardFlags = j & 10;
        Integer titleRes;
        String cardNumber;
        Integer iconRes;
        boolean titleMissing;
        if (cardFlags != 0) {
            if (cardModel2 != null) {
                titleRes = cardModel2.getCardNameRes();
                cardNumber = cardModel2.getCardNumber();
                iconRes = cardModel2.getCardLogoRes();
            } else {
                iconRes = null;
                titleRes = null;
                cardNumber = null;
            }
            titleMissing = titleRes == null;
            iconMissing = iconRes == null;
            if (cardFlags != 0) {
                // Bits 16 to 128 exist only in this local copy and choose which resources to load.
                // For example, a model with a title resource but no logo resource adds 16 and 128:
                // the title string is loaded, the drawable is skipped, and the icon is cleared.
                j |= titleMissing ? 32 : 16;
            }
            if ((j & 10) != 0) {
                j |= iconMissing ? 128 : 64;
            }
        } else {
            iconRes = null;
            titleRes = null;
            cardNumber = null;
            titleMissing = false;
        }
        // Mask 9 is 8|1: full rebind or a cvvField change; otherwise cvvText stays null and is not
        // applied.
        String cvvText = (j & 9) == 0 ? null : observableField != null ? observableField.get() : null;
        Drawable drawable;
        if ((j & 64) != 0) {
            // Only reached when iconRes is non-null, so safeUnbox never turns a null into id 0
            // here.
            drawable = getRoot().getContext().getDrawable(ViewDataBinding.safeUnbox(iconRes));
        } else {
            drawable = null;
        }
        String title;
        if ((j & 16) != 0) {
            title = getRoot().getContext().getString(ViewDataBinding.safeUnbox(titleRes));
        } else {
            title = null;
        }
        // Forces a null title and drawable for missing resources, so the views are cleared rather
        // than keeping a previous card's values.
        if ((j & 10) != 0) {
            if (titleMissing) {
                title = null;
            }
            if (iconMissing) {
                drawable = null;
            }
        } else {
            drawable = null;
            title = null;
        }
        if ((j & 10) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            ImageViewBindingAdapter.setImageDrawable(this.cardIcon, drawable);
            TextViewBindingAdapter.setText(this.cardNumberText, cardNumber);
        }
        if ((j & 9) != 0) {
            TextViewBindingAdapter.setText(this.cvvInput, cvvText);
        }
        if ((j & 8) != 0) {
            // The watcher and the fixed label with an appended asterisk are set only on the full
            // rebind, since neither depends on a variable.
            TextViewBindingAdapter.setTextWatcher(this.cvvInput, null, null, null, this.mFieldCallback);
            TextViewBindingAdapter.setText(this.mboundView4, this.mboundView4.getResources().getString(R.string.cvv_code) + "*");
        }
        if ((j & 12) != 0) {
            // Mask 12 is 8|4: a new listener or a full rebind; a null listener is passed through
            // and replaces the old one.
            this.mboundView6.setOnClickListener(onClickListener);
        }
    }

    private SafeDealCardBinding( DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single cvvField slot. Index 2 is the title, 1 the icon, 3
        // the number and 5 the CVV input.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (EditText) bindings[5]);
        this.titleText.setTag(null);
        this.cardIcon.setTag(null);
        this.cardNumberText.setTag(null);
        this.cvvInput.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.cardModel == variableId) {
            setCardModel((CardModel) variable);
        }
        else if (BR.cvvField == variableId) {
            setCvvField((ObservableField<String>) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

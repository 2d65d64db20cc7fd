/*
 * Binds a row made of a label and plus and minus buttons. The label shows getLabel() of the
 * ValueModel held in an observed ObservableField, and each button click runs the matching Kotlin
 * callback. Setters and field-change callbacks set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, refreshes the label when the value changed, and
 * attaches the button listeners on a full invalidate.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.data.openapi.parameters.ValueModel;

public class ValueInputItemBinding extends WidgetInputDistanceBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final View.OnClickListener minusClickListener;
    private final View.OnClickListener plusClickListener;
    /**
     * Bits: 0x1 value, 0x2 minusClickAction, 0x4 plusClickAction, 0x8 full invalidate.
     */
    private long dirtyFlags;
    private final LinearLayout container;
    private final ImageButton plusButton;
    private final TextView labelText;
    private final ImageButton minusButton;

    static {
        // There are no included layouts and no id-only views, so all four views are found through
        // their binding tags.
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    public ValueInputItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: 0 the root container, 1 the plus button, 2 the
        // label, 3 the minus button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private ValueInputItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 is the ObservableField that setValue registers.
        super(bindingComponent, root, 1);
        dirtyFlags = -1L;
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        plusButton = (ImageButton) bindings[1];
        plusButton.setTag(null);
        labelText = (TextView) bindings[2];
        labelText.setTag(null);
        minusButton = (ImageButton) bindings[3];
        minusButton.setTag(null);
        setRootTag(root);
        // Id 1 routes to plusClickAction and id 2 to minusClickAction in onViewClick.
        minusClickListener = new ClickListener(this, 2);
        plusClickListener = new ClickListener(this, 1);
        // Replaces the -1 above with only bit 0x8, which both masks in executeBindings contain.
        invalidateAll();
    }

    /**
     * ObservableField reports its changes with field id 0, which marks the label stale through bit
     * 0x1.
     */
    private boolean onChangeValue(ObservableField<ValueModel> value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * No included bindings exist, so only this binding's own bits count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment drops other pending bits and leaves only 0x8, which is enough for
            // every branch of executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeValue((ObservableField<ValueModel>) object, fieldId);
        }
        return false;
    }

    /**
     * The callback is read at click time, so a callback set after binding still takes effect. A
     * null callback makes the click do nothing.
     */
    @Override
    public final void onViewClick(int viewId, View view) {
        switch (viewId) {
            case 1: {
                Function0<Unit> clickAction = plusClickAction;
                boolean isListenerNotNull = clickAction != null;

                if (isListenerNotNull) {
                    Unit unit = clickAction.invoke();
                }

                break;
            }
            case 2: {
                Function0<Unit> clickAction = minusClickAction;
                boolean isListenerNotNull = clickAction != null;

                if (isListenerNotNull) {
                    Unit unit = clickAction.invoke();
                }
                break;
            }
        }
    }

    /**
     * Bit 0x4 is in no executeBindings mask. The listener already attached reads plusClickAction
     * when clicked, so only the field changes and the notification is sent.
     */
    @Override
    public void setPlusClickAction(Function0<Unit> plusClickAction) {
        this.plusClickAction = plusClickAction;

        synchronized (this) {
            dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(BR.plusClickAction);
        super.requestRebind();
    }

    /**
     * As with the plus action, bit 0x2 triggers no view update.
     */
    @Override
    public void setMinusClickAction(Function0<Unit> minusClickAction) {
        this.minusClickAction = minusClickAction;

        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(BR.minusClickAction);
        super.requestRebind();
    }

    /**
     * updateRegistration moves observation from the previous ObservableField to this one, or stops
     * it for null, so later set() calls on this field refresh the label.
     */
    @Override
    public void setValue(ObservableField<ValueModel> value) {
        updateRegistration(0, value);
        this.value = value;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0L;
        }
        ObservableField<ValueModel> valueData = value;
        String stringVal = null;
        // Mask 0x9 means a value change or a full invalidate. A null field, a null model or a null
        // label all pass null as the label text.
        boolean isStringVal = (dirtyFlagsLocal & 0x9L) != 0L;
        if (isStringVal) {
            ValueModel valueModel = null;
            if (valueData != null) {
                valueModel = valueData.get();
            }
            if (valueModel != null) {
                stringVal = valueModel.getLabel();
            }
        }
        // The button listeners never change, so they are attached only on a full invalidate.
        if ((dirtyFlagsLocal & 0x8L) != 0L) {
            plusButton.setOnClickListener(plusClickListener);
            minusButton.setOnClickListener(minusClickListener);
        }
        if (isStringVal) {
            TextViewBindingAdapter.setText(labelText, stringVal);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than these three variables.
        boolean variableSet = true;
        if (BR.plusClickAction == variableId) {
            setPlusClickAction((Function0<Unit>) variable);
        }
        else if (BR.minusClickAction == variableId) {
            setMinusClickAction((Function0<Unit>) variable);
        }
        else if (BR.value == variableId) {
            setValue((ObservableField<ValueModel>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Wires two buttons of a menu layout to Kotlin no-argument callbacks. Each button gets a
 * ClickListener created with its own id, and onViewClick uses that id to pick and invoke the
 * callback stored at the moment of the click. The two setters store callbacks and set bits 2 and
 * 1, but executeBindings tests only the full-rebind bit 4, which attaches both listeners. Views
 * are found through a static id-to-slot map into a 14-slot array that fills the superclass fields.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;
import pl.norravia.cee.listeners.ClickListener;

public class SettingsMenuBinding extends DeliveryIntroBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots 3 through 13 of the bindings array; slots 0 to 2, the root and the
     * two buttons, are not in this map.
     */
    private static final SparseIntArray viewIdMapping = new SparseIntArray();
    private final View.OnClickListener primaryClickListener;
    private final LinearLayout rootLayout;
    private final ImageButton primaryButton;
    private final Button secondaryButton;
    private final View.OnClickListener secondaryClickListener;
    private long dirtyFlags;

    static {
        viewIdMapping.put(android.R.id.text1, 3);
        viewIdMapping.put(android.R.id.icon, 4);
        viewIdMapping.put(android.R.id.text2, 5);
        viewIdMapping.put(R.id.item_1_badge, 6);
        viewIdMapping.put(R.id.item_1_text, 7);
        viewIdMapping.put(R.id.item_1_bottom, 8);
        viewIdMapping.put(R.id.item_2_badge, 9);
        viewIdMapping.put(R.id.item_2_text, 10);
        viewIdMapping.put(R.id.item_2_bottom, 11);
        viewIdMapping.put(R.id.item_3_badge, 12);
        viewIdMapping.put(R.id.item_3_text, 13);
    }

    public SettingsMenuBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots cover indexes 0 through 13, the highest index in viewIdMapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMapping));
    }

    private SettingsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order: the icon comes from slot 4, the
        // badge, text and bottom views of each item from 6 to 13 (8 and 11 are Barriers), and the
        // text1 and text2 views from slots 3 and 5.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (TextView) bindings[6], (Barrier) bindings[8], (TextView) bindings[7], (TextView) bindings[9], (Barrier) bindings[11], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[3], (TextView) bindings[5]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton = (ImageButton) bindings[1];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[2];
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the keys onViewClick switches on, for the primary and secondary button.
        this.primaryClickListener = new ClickListener(this, 1);
        this.secondaryClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the only bit executeBindings tests, so this pass attaches both listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setOnPrimaryClick(Function0 listener) {
        // Bit 2 does not lead to any view update; the callback is read when the click happens, so
        // a new one takes effect on the next click.
        this.mOnPrimaryClick = listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.onPrimaryClick);
        super.requestRebind();
    }

    @Override
    public void setOnSecondaryClick(Function0 listener) {
        // Bit 1 likewise leads to no view update; the secondary callback is read on each click.
        this.mOnSecondaryClick = listener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.onSecondaryClick);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroed inside the lock so later setter calls start a new pending mask.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 4) != 0) {
            // The listener objects are created once in the constructor, so attaching them again on
            // a later full rebind leaves the buttons working the same.
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
        }
    }

    @Override
    public final void onViewClick(int viewId, View v) {
        boolean hasListener = false;
        Function0 listener;
        // An id outside 1 and 2 is ignored, and a button whose callback is null does nothing when
        // clicked.
        switch (viewId) {
            case 1:
                listener = this.mOnPrimaryClick;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.invoke();
                    return;
                }
                return;
            case 2:
                listener = this.mOnSecondaryClick;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.invoke();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id other than the two click callbacks.
        boolean variableSet = true;
        if (BR.onPrimaryClick == variableId) {
            setOnPrimaryClick((Function0) variable);
        }
        else if (BR.onSecondaryClick == variableId) {
            setOnSecondaryClick((Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

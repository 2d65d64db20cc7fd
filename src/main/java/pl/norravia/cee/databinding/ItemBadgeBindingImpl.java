/*
 * Binds a layout of a container, an action button and fourteen id-mapped child views to one
 * bindable variable, a Kotlin Function0 that runs when the button is tapped. The constructor maps
 * the views, hands them to the superclass and creates a ClickListener with source id 1. It then
 * calls invalidateAll, which sets bit 0x2 so the next executeBindings attaches that listener to
 * the button. setListener only stores the function and raises bit 0x1. onViewClick reads the
 * stored function at tap time, so a new listener works without touching any view.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public class ItemBadgeBindingImpl extends DeliveryIntroForSellerBinding implements pl.norravia.cee.listeners.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 2 through 15 of the mapBindings array; slots 0 and 1 (the
        // container and the button) are not looked up by id here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.text1, 2);
        sViewsWithIds.put(android.R.id.icon, 3);
        sViewsWithIds.put(android.R.id.text2, 4);
        sViewsWithIds.put(R.id.item_1_badge, 5);
        sViewsWithIds.put(R.id.item_1_text, 6);
        sViewsWithIds.put(R.id.item_1_bottom, 7);
        sViewsWithIds.put(R.id.item_2_badge, 8);
        sViewsWithIds.put(R.id.item_2_text, 9);
        sViewsWithIds.put(R.id.item_2_bottom, 10);
        sViewsWithIds.put(R.id.item_3_badge, 11);
        sViewsWithIds.put(R.id.item_3_text, 12);
        sViewsWithIds.put(R.id.item_3_bottom, 13);
        sViewsWithIds.put(R.id.item_4_badge, 14);
        sViewsWithIds.put(R.id.item_4_text, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.Button actionButton;
    // listeners
    private final android.view.View.OnClickListener actionClickListener;

    public ItemBadgeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 16 slots, indexes 0 to 15, which the private constructor casts to view
        // types; a view of another type in a slot throws ClassCastException.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on each directly held view once that view has been mapped.
        this.containerLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        actionClickListener = new pl.norravia.cee.listeners.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true before the first pass, because the flags start with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is dropped. That is harmless
                // because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // action button listener
        kotlin.jvm.functions.Function0 listener = mListener;



        listenerJavaLangObjectNull = (listener) != (null);
        // With no listener set, a tap does nothing.
        if (listenerJavaLangObjectNull) {


            listener.invoke();
        }
    }

    @Override
    public void setListener(@Nullable kotlin.jvm.functions.Function0 listener) {
        this.mListener = listener;
        synchronized(this) {
            // 0x1 is outside executeBindings' only mask, 0x2, so setting the listener changes no view.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.listener are told about the change even though no view needs rebinding.
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so bits set by another
            // thread during binding stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(actionClickListener);
        }
    }

    // dirty flag
    // 0x1: listener, 0x2: initial binding of the button listener
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller the value was not consumed.
        if (BR.listener == variableId) {
            setListener((kotlin.jvm.functions.Function0) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

/*
 * Applies four Integer variables to an icon and a label in the counter layout. It observes no
 * LiveData, so only the setters mark work in a five-bit dirty mask. Each setter sets one bit and
 * requests a rebind. executeBindings clears the mask and runs only the blocks whose variable bit,
 * or the full-invalidate bit 0x10, is set.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.BR;
import com.syletia.chat.utils.ChatBindingAdaptersKt;
import com.norravia.databinding.ViewUtilsKt;

public class CounterBindingImpl extends CounterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id. All three views carry binding expressions and are located
        // through their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mContainer;
    @NonNull
    private final AppCompatImageView mIcon;
    @NonNull
    private final TextView mLabel;

    public CounterBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CounterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is registered, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        // The tags used by mapBindings are cleared once each view reference is stored.
        this.mContainer = (android.widget.FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mIcon.setTag(null);
        this.mLabel = (android.widget.TextView) bindings[2];
        this.mLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every block mask (0x12, 0x14, 0x18, 0x11), so an invalidate
                // reapplies all four values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSecondValue(@Nullable Integer secondValue) {
        this.secondValue = secondValue;
        synchronized(this) {
            // Only the 0x14 block checks bit 0x4. For example, calling just setSecondValue leaves
            // a mask of 0x4, and only the text resource is reapplied.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.secondValue);
        super.requestRebind();
    }

    @Override
    public void setThirdValue(@Nullable Integer thirdValue) {
        this.thirdValue = thirdValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.thirdValue);
        super.requestRebind();
    }

    @Override
    public void setFourthValue(@Nullable Integer fourthValue) {
        this.fourthValue = fourthValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fourthValue);
        super.requestRebind();
    }

    @Override
    public void setFirstValue(@Nullable Integer firstValue) {
        this.firstValue = firstValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.firstValue);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // The value is cast to Integer, so a non-Integer value for one of these ids throws
        // ClassCastException. An unknown id returns false.
        if (BR.secondValue == variableId) {
            setSecondValue((Integer) variable);
        }
        else if (BR.thirdValue == variableId) {
            setThirdValue((Integer) variable);
        }
        else if (BR.fourthValue == variableId) {
            setFourthValue((Integer) variable);
        }
        else if (BR.firstValue == variableId) {
            setFirstValue((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is snapshotted and cleared under the lock, so setters called during binding
            // schedule another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // firstValue
        java.lang.Integer firstValue = this.firstValue;
        // thirdValue
        java.lang.Integer thirdValue = this.thirdValue;
        // secondValue
        java.lang.Integer secondValue = this.secondValue;
        // fourthValue
        java.lang.Integer fourthValue = this.fourthValue;

        // On a full pass, the style from thirdValue is applied before the text from secondValue
        // and before the drawable from fourthValue.
        if ((dirtyFlags & 0x12L) != 0) {
            com.syletia.chat.utils.ChatBindingAdaptersKt.setTextStyleResource(this.mLabel, thirdValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            com.syletia.chat.utils.ChatBindingAdaptersKt.setTextResource(this.mLabel, secondValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.syletia.chat.utils.ChatBindingAdaptersKt.setStartDrawable(this.mLabel, fourthValue);
        }
        // The icon's drawable and its visibility are both driven by firstValue, so they update
        // together whenever bit 0x1 or 0x10 is set.
        if ((dirtyFlags & 0x11L) != 0) {
            ChatBindingAdaptersKt.setAnimatedDrawableRes(this.mIcon, firstValue);
            ViewUtilsKt.setGoneIfNull(this.mIcon, firstValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstValue
        flag 1 (0x2L): thirdValue
        flag 2 (0x4L): secondValue
        flag 3 (0x8L): fourthValue
        flag 4 (0x10L): null
    flag mapping end*/
}

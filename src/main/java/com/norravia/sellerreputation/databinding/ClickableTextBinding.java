/*
 * Abstract binding for a layout with one clickable text view, plus the no-argument action to run
 * when it is clicked. The concrete subclass stores that action and wires the click. Instances come
 * from the static inflate methods, which inflate the layout through the data binding library and
 * cast the result.
 */
package com.norravia.sellerreputation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.sellerreputation.FragmentLayouts;

import kotlin.jvm.functions.Function0;

public abstract class ClickableTextBinding extends ViewDataBinding {

    public final TextView titleView;

    /**
     * The subclass reads this at click time; a null action means a click does nothing.
     */
    protected Function0 mClickAction;

    protected ClickableTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setClickAction(@Nullable Function0 ClickAction);

    @NonNull
    public static ClickableTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ClickableTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding produced for this layout is a ClickableTextBinding subtype.
        return (ClickableTextBinding) ViewDataBinding.inflateInternal(inflater, FragmentLayouts.clickable_text, root, attachToRoot, component);
    }
}

/*
 * Abstract base binding for the simple text layout. It exposes only the label TextView and
 * declares no variables. Inflation goes through ViewDataBinding with the default component and
 * casts the result to this type.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

public abstract class SimpleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    /**
     * The icon argument is accepted to match the subclass call, but no field is kept for it.
     */
    protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    @Deprecated
    public static SimpleTextBinding inflateInternal(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout's generated binding must extend this class, or the cast throws at runtime.
        return (SimpleTextBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.simpleText, root, attachToRoot, component);
    }

    @NonNull
    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

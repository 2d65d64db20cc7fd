/*
 * Abstract base binding for the expandable safety tips layout. It exposes the
 * ExpandableSafetyTipsView and its FrameLayout root, and it declares no variables. Its static
 * methods inflate the layout through ViewDataBinding and cast the result to this type.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.conversation.safetytips.ExpandableSafetyTipsView;

public abstract class ExpandableSafetyTipsBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableSafetyTipsView safetyTips;
    @NonNull
    public final FrameLayout container;

    protected ExpandableSafetyTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ExpandableSafetyTipsView safetyTips, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.safetyTips = safetyTips;
        this.container = container;
    }
    @Deprecated
    public static ExpandableSafetyTipsBinding inflateInternal(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout's generated binding extends this class, and it fails at
        // runtime otherwise.
        return (ExpandableSafetyTipsBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.expandableSafetyTips, root, attachToRoot, component);
    }

    @NonNull
    public static ExpandableSafetyTipsBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the process-wide default DataBindingComponent from DataBindingUtil.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

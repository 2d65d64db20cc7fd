/*
 * Abstract base binding for the counter layout. It holds four nullable Integer variables, which
 * the generated subclass turns into a label style, a label text, a start drawable and an icon.
 * Inflation goes through the shared ViewDataBinding mechanism with the default component.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;

public abstract class CounterBinding extends ViewDataBinding {
    /**
     * The fields can be null. They keep whatever the setters were last given until the subclass
     * binds them.
     */
    protected Integer secondValue;
    protected Integer thirdValue;
    protected Integer fourthValue;
    protected Integer firstValue;

    protected CounterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setSecondValue(@Nullable Integer secondValue);
    public abstract void setThirdValue(@Nullable Integer thirdValue);
    public abstract void setFourthValue(@Nullable Integer fourthValue);
    public abstract void setFirstValue(@Nullable Integer firstValue);

    @Deprecated
    public static CounterBinding inflateInternal(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, so the layout must produce a CounterBinding subclass.
        return (CounterBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.counter, root, attachToRoot, component);
    }

    @NonNull
    public static CounterBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is the one registered with DataBindingUtil, so the same inflation
        // path is used everywhere.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

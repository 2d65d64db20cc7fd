/*
 * Declares the typed handle for the CV-attachment layout. It exposes the switch, button, container
 * and title views that a concrete subclass pulls out of the inflated hierarchy. It also holds two
 * bindable variables, a click action and an AttachCvViewModel, whose setters the subclass
 * implements. Callers inflate through the static methods and then assign the variables. The
 * subclass pushes their values into the views on its next binding pass.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.cvupload.AttachCvViewModel;

import kotlin.jvm.functions.Function0;

public abstract class AttachCvBinding extends ViewDataBinding {
    @NonNull
    public final Switch cvSwitch;

    @NonNull
    public final Button attachButton;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final TextView titleView;

    /**
     * The subclass reads this at click time, so replacing it changes what the next click runs
     * without rebuilding any listener.
     */
    @Bindable
    protected Function0 mOnClickAction;

    @Bindable
    protected AttachCvViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the view
     * arguments arrive already located in the inflated hierarchy.
     */
    protected AttachCvBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch cvSwitch, Button attachButton, ConstraintLayout contentContainer,
            TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvSwitch = cvSwitch;
        this.attachButton = attachButton;
        this.contentContainer = contentContainer;
        this.titleView = titleView;
    }

    public abstract void setOnClickAction(@Nullable Function0 onClickAction);

    public abstract void setViewModel(@Nullable AttachCvViewModel viewModel);

    @NonNull
    public static AttachCvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards DataBindingUtil's default component, which is null unless the app installed
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AttachCvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates ChatLayouts.attachCv, adding it to root when attachToRoot is
        // true, and returns the binding the runtime creates for that layout; the cast relies on
        // that binding being an AttachCvBinding.
        return (AttachCvBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.attachCv, root, attachToRoot, component);
    }
}

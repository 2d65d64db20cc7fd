/*
 * Declares the typed handle for a single conversation screen. It exposes text, image, container,
 * list and button views, plus two nested bindings: toolbar, typed as
 * AbstractConversationInputBinding, and toolbarLayout, typed as ConversationActivityBinding2. It
 * also holds four bindable variables with public getters. A concrete subclass implements the
 * setters and pushes the view model, an item-selection callback taking an Integer, a no-argument
 * click action and a refresh action into the views. Inflation uses no parent, so the caller adds
 * the returned root to its hierarchy.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.conversation.ConversationViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ConversationBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final FrameLayout container;

    /**
     * Holds the binding of an included layout rather than a plain view, so that layout's own views
     * and variables are reached through this object.
     */
    @NonNull
    public final AbstractConversationInputBinding toolbar;

    @NonNull
    public final FrameLayout headerFrame;

    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final FrameLayout emptyFrame;

    @NonNull
    public final ImageView imageView;

    /**
     * Also a nested binding; its views are reached through this object rather than through fields
     * declared here.
     */
    @NonNull
    public final ConversationActivityBinding2 toolbarLayout;

    @NonNull
    public final TextView leftTextView;

    @NonNull
    public final TextView rightTextView;

    @NonNull
    public final TextView bottomTextView;

    @NonNull
    public final Button actionButton;

    /**
     * These fields carry no m prefix; each getter below returns the last value set, or null until
     * a setter runs.
     */
    @Bindable
    protected Function1<Integer, Unit> onItemSelectedAction;

    /**
     * Declared as a raw Function0, so any zero-argument function fits regardless of its return
     * type.
     */
    @Bindable
    protected Function0 onClickAction;

    @Bindable
    protected ConversationViewModel viewModel;

    @Bindable
    protected Function0<Unit> onRefreshAction;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the view and
     * nested-binding arguments arrive already located by the subclass.
     */
    protected ConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, ImageView iconView, FrameLayout container,
            AbstractConversationInputBinding toolbar, FrameLayout headerFrame,
            FrameLayout footerFrame, LinearLayout listLayout, ConstraintLayout rootLayout,
            RecyclerView recyclerView, TextView subtitleView, FrameLayout emptyFrame,
            ImageView imageView, ConversationActivityBinding2 toolbarLayout, TextView leftTextView,
            TextView rightTextView, TextView bottomTextView, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.container = container;
        this.toolbar = toolbar;
        this.headerFrame = headerFrame;
        this.footerFrame = footerFrame;
        this.listLayout = listLayout;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.subtitleView = subtitleView;
        this.emptyFrame = emptyFrame;
        this.imageView = imageView;
        this.toolbarLayout = toolbarLayout;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        this.bottomTextView = bottomTextView;
        this.actionButton = actionButton;
    }

    @Nullable
    public Function1<Integer, Unit> getOnItemSelectedAction() {
        return onItemSelectedAction;
    }

    @Nullable
    public Function0 getOnClickAction() {
        return onClickAction;
    }

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public Function0<Unit> getOnRefreshAction() {
        return onRefreshAction;
    }

    public abstract void setOnItemSelectedAction(@Nullable Function1<Integer, Unit> onItemSelectedAction);

    public abstract void setOnClickAction(@Nullable Function0 onClickAction);

    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    public abstract void setOnRefreshAction(@Nullable Function0<Unit> onRefreshAction);

    @NonNull
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates ChatLayouts.conversation with no parent and attachToRoot false, so the returned
        // root is detached and has no parent-derived layout parameters.
        return (ConversationBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.conversation, null, false, component);
    }
}

/*
 * Declares the typed handle for the conversations-list screen. It exposes the filter chips, scroll
 * views, recycler view, swipe-refresh container, toolbar and buttons, together with six bindable
 * variables that a concrete subclass pushes into them. The variables are a
 * ChatConversationsViewModel, a RecyclerView adapter, a map of category actions, and three
 * no-argument callbacks for search, refresh and filter. Each variable is set through an abstract
 * setter. Callers inflate through the static methods and then assign the variables.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.syletia.chat.ChatLayouts;
import com.syletia.chat.myconversations.newlisting.ChatConversationsViewModel;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ChatConversationsBinding extends ViewDataBinding {
    @NonNull
    public final Chip firstChip;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final HorizontalScrollView filterScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Chip secondChip;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageButton filterButton;

    /**
     * These protected fields hold the last value passed to each setter; no getters are declared
     * here, so only subclasses read them.
     */
    @Bindable
    protected ChatConversationsViewModel mViewModel;

    /**
     * String keys each map to a no-argument action returning Unit, so a key picks which callback
     * runs.
     */
    @Bindable
    protected Map<String, Function0<Unit>> mCategoryActions;

    @Bindable
    protected Function0<Unit> mOnSearchAction;

    /**
     * Typed to the base ViewHolder, so any adapter over RecyclerView.ViewHolder can be assigned.
     */
    @Bindable
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    @Bindable
    protected Function0<Unit> mOnRefreshAction;

    @Bindable
    protected Function0<Unit> mOnFilterAction;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the view
     * arguments arrive already located in the inflated hierarchy.
     */
    protected ChatConversationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBarLayout, Chip firstChip,
            CollapsingToolbarLayout collapsingToolbarLayout, NestedScrollView scrollView,
            HorizontalScrollView filterScrollView, RecyclerView recyclerView,
            ImageButton backButton, Chip secondChip, SwipeRefreshLayout swipeRefresh,
            Toolbar toolbar, ImageButton filterButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstChip = firstChip;
        this.scrollView = scrollView;
        this.filterScrollView = filterScrollView;
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.secondChip = secondChip;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.filterButton = filterButton;
    }

    public abstract void setViewModel(@Nullable ChatConversationsViewModel viewModel);

    public abstract void setCategoryActions(
            @Nullable Map<String, Function0<Unit>> categoryActions);

    public abstract void setOnSearchAction(@Nullable Function0<Unit> onSearchAction);

    public abstract void setAdapter(
            @Nullable RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

    public abstract void setOnRefreshAction(@Nullable Function0<Unit> onRefreshAction);

    public abstract void setOnFilterAction(@Nullable Function0<Unit> onFilterAction);

    @NonNull
    public static ChatConversationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one was installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatConversationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates ChatLayouts.chatConversations and returns the runtime-created
        // binding for it. When attachToRoot is true the layout is added to root; otherwise root
        // only supplies layout parameters.
        return (ChatConversationsBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.chatConversations, root, attachToRoot, component);
    }
}

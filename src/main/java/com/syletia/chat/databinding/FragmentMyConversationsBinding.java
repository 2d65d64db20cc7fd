/*
 * Abstract data-binding base for the my-conversations screen. It keeps references to six of the
 * layout's views and to two bound variables, a retry callback and a MyConversationsViewModel, with
 * a getter for each. The inflate overloads create the binding through
 * ViewDataBinding.inflateInternal with the layout id, and the concrete subclass chosen for that
 * layout supplies the setters.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the myConversations layout. The generated subclass implements the two setters.
 */
public abstract class FragmentMyConversationsBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.TextView infoText;
    public final androidx.recyclerview.widget.RecyclerView conversationList;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Returned by getOnNewAction; nothing in this class assigns it or viewModel, so both stay null
     * until a subclass sets them.
     */
    protected kotlin.jvm.functions.Function0<kotlin.Unit> onRetryAction;
    protected com.syletia.chat.myconversations.MyConversationsViewModel viewModel;

    /**
     * appBarLayout is accepted to match the subclass's super call but is not stored.
     */
    protected FragmentMyConversationsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout
        , androidx.core.widget.NestedScrollView scrollView, android.widget.TextView infoText
        , androidx.recyclerview.widget.RecyclerView conversationList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.scrollView = scrollView;
        this.infoText = infoText;
        this.conversationList = conversationList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
    /**
     * Returns the onRetryAction field, so the getter and the field go by different names.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> getOnNewAction() {
        return onRetryAction;
    }
    public com.syletia.chat.myconversations.MyConversationsViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setOnNewAction(kotlin.jvm.functions.Function0<kotlin.Unit> OnNewAction);
    public abstract void setViewModel(com.syletia.chat.myconversations.MyConversationsViewModel ViewModel);
    public static FragmentMyConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is passed untyped to inflateInternal; attachToRoot decides whether the
     * inflated root is added to root.
     */
    @Deprecated
    public static FragmentMyConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the layout inflates to another binding class.
        return (FragmentMyConversationsBinding) ViewDataBinding.inflateInternal(inflater, com.syletia.chat.ChatLayouts.fragment_my_conversations, root, attachToRoot, component);
    }
}

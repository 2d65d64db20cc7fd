/*
 * Declares the typed handle for the attach-files screen. It exposes the attach button, the empty
 * and list containers, the content container and the progress bar, plus one bindable
 * AttachFilesViewModel whose setter a concrete subclass implements. Callers inflate it with only a
 * LayoutInflater and must add the returned root themselves, because inflation uses no parent.
 * After the view model is set, the subclass toggles the progress and empty-state views from the
 * view model's data.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.chat.ChatLayouts;
import com.syletia.chat.attachments.AttachFilesViewModel;

public abstract class AttachFilesBinding extends ViewDataBinding {
    @NonNull
    public final Button attachButton;

    @NonNull
    public final FrameLayout emptyContainer;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final OlxIndefiniteProgressBar progressBar;

    /**
     * Changed only through the subclass's setViewModel, which also marks the bindings dirty;
     * getViewModel returns the last value set, or null before any.
     */
    @Bindable
    protected AttachFilesViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; the view
     * arguments arrive already located by the subclass's view mapping.
     */
    protected AttachFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button attachButton, AppBarLayout appBar, FrameLayout emptyContainer,
            LinearLayout contentContainer, LinearLayout listContainer,
            OlxIndefiniteProgressBar progressBar, Toolbar toolbar,
            CollapsingToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachButton = attachButton;
        this.emptyContainer = emptyContainer;
        this.contentContainer = contentContainer;
        this.listContainer = listContainer;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable AttachFilesViewModel viewModel);

    @Nullable
    public AttachFilesViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AttachFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which is null unless one was installed.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AttachFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates ChatLayouts.attachFiles with no parent and attachToRoot false. The root
        // therefore gets no parent-derived layout parameters, and the caller must add getRoot() to
        // the hierarchy.
        return (AttachFilesBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.attachFiles, null, false, component);
    }
}

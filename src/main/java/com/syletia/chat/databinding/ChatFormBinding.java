/*
 * Holds typed references to the chat form's views and its three bound variables, and inflates that
 * layout through the data binding library. Callers inflate with one of the static methods, then
 * supply a view model and the back and send callbacks through the abstract setters, which a
 * concrete subclass implements. The getters return whatever was last supplied, or null before
 * that.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The nine public view fields are final and set once in the constructor, so each keeps pointing at
 * the same widget for the life of the binding.
 */
public abstract class ChatFormBinding extends ViewDataBinding {
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageButton sendButton;
    /**
     * A ViewStubProxy stands in for a stub whose layout exists only after it is inflated, so
     * callers go through the proxy rather than holding a view.
     */
    public final androidx.databinding.ViewStubProxy attachmentsDialog;
    public final android.widget.FrameLayout attachmentContainer;
    public final android.widget.EditText messageInput;
    public final androidx.constraintlayout.widget.ConstraintLayout formContainer;
    public final android.widget.FrameLayout loadingContainer;
    public final com.norravia.ui.view.OlxIndefiniteProgressBar loadingIndicator;
    public final android.widget.TextView titleText;
    /**
     * These stay null until the matching setter runs, so callers of the getters must handle null.
     */
    protected com.syletia.chat.form.ChatFormViewModel viewModel;
    protected kotlin.jvm.functions.Function0<kotlin.Unit> onBackClick;
    protected kotlin.jvm.functions.Function0<kotlin.Unit> onSendClick;

    /**
     * _localFieldCount goes to the base class, which sizes its table of observed fields from it;
     * the views arrive in the order the subclass maps them from the layout.
     */
    protected ChatFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton backButton, android.widget.Button buttonAddMore, android.widget.Button buttonCamera
        , android.widget.ImageButton sendButton, androidx.constraintlayout.widget.ConstraintLayout attachmentButtons
        , androidx.databinding.ViewStubProxy attachmentsDialog
        , android.widget.FrameLayout attachmentContainer, android.widget.ImageButton btnAttach
        , androidx.constraintlayout.widget.ConstraintLayout btnLayout1, android.widget.EditText messageInput
        , androidx.constraintlayout.widget.ConstraintLayout formContainer
        , com.norravia.ui.view.OlxIndefiniteProgressBar indeterminateProgressBarAttach, android.widget.FrameLayout loadingContainer
        , com.norravia.ui.view.OlxIndefiniteProgressBar loadingIndicator, android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.sendButton = sendButton;
        this.attachmentsDialog = attachmentsDialog;
        this.attachmentContainer = attachmentContainer;
        this.messageInput = messageInput;
        this.formContainer = formContainer;
        this.loadingContainer = loadingContainer;
        this.loadingIndicator = loadingIndicator;
        this.titleText = titleText;
    }
    public com.syletia.chat.form.ChatFormViewModel getViewModel() {
        return viewModel;
    }
    public kotlin.jvm.functions.Function0<kotlin.Unit> getOnBackClick() {
        return onBackClick;
    }
    public kotlin.jvm.functions.Function0<kotlin.Unit> getOnSendClick() {
        return onSendClick;
    }
    public abstract void setViewModel(com.syletia.chat.form.ChatFormViewModel ViewModel);
    public abstract void setOnBackClick(kotlin.jvm.functions.Function0<kotlin.Unit> OnBackClick);
    public abstract void setOnSendClick(kotlin.jvm.functions.Function0<kotlin.Unit> OnSendClick);
    /**
     * Uses the default binding component for callers that have no custom one.
     */
    public static ChatFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChatFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot has the usual LayoutInflater meaning: when true the inflated view is added
        // to root, otherwise root only supplies layout parameters.
        return (ChatFormBinding) ViewDataBinding.inflateInternal(inflater, com.syletia.chat.ChatLayouts.chatForm, root, attachToRoot, component);
    }
}

/*
 * Declares the typed holder for the chat_form_light layout. It holds the views a subclass maps
 * from the layout, an error ViewStub wrapped in a proxy, and three nullable variables: two Kotlin
 * no-argument callbacks and a ChatFormViewModel. The protected constructor copies the chosen views
 * into final fields, and inflate goes through ViewDataBinding.inflateInternal. Each getter only
 * reads the protected field behind the abstract setter of the same name.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.textfield.TextInputEditText;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.chat.form.ChatFormViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Abstract binding for the chat form layout; implementations provide the setters and the binding
 * pass. Views are public final fields, set once in the constructor.
 */
public abstract class ChatFormLightBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout bottomContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText messageInput;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final ImageButton closeButton;
    // variables
    @Nullable
    protected kotlin.jvm.functions.Function0<kotlin.Unit> retryListener;
    /**
     * retryListener above and this field both take no arguments and return Unit, so Java callers
     * run them with invoke() and ignore the result.
     */
    @Nullable
    protected kotlin.jvm.functions.Function0<kotlin.Unit> cancelListener;
    /**
     * Null until an implementation's setViewModel stores a model here.
     */
    @Nullable
    protected ChatFormViewModel viewModel;

    @NonNull
    public final com.norravia.ui.view.OlxIndefiniteProgressBar progressBar;
    /**
     * This is a proxy rather than a view because the error layout exists only once the stub is
     * inflated. The proxy reports whether that has happened and gives access to the inflated
     * binding afterwards.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy errorStub;
    @NonNull
    public final FrameLayout attachmentContainer;

    @NonNull
    public final TextView titleView;

    /**
     * Parameter order must match the order in which an implementation passes the captured views.
     */
    protected ChatFormLightBinding(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 ImageButton closeButton,
                                 Button cameraButton,
                                 Button uploadButton,
                                 ImageButton sendButton,
                                 ConstraintLayout mediaOptionsMenu,
                                 ViewStubProxy errorStub,
                                 FrameLayout attachmentContainer,
                                 ImageButton emptyAttachmentView,
                                 ConstraintLayout attachmentsDialog,
                                 TextInputEditText messageInput,
                                 ConstraintLayout contentLayout,
                                 OlxIndefiniteProgressBar progressBar,
                                 FrameLayout bottomContainer,
                                 OlxIndefiniteProgressBar loadingIndicator,
                                 TextView titleText) {
        // ViewDataBinding keeps localFieldCount slots for the observable fields that the
        // implementation registers.
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.sendButton = sendButton;
        // contentLayout is assigned the view passed as mediaOptionsMenu, and progressBar the one
        // passed as loadingIndicator.
        this.contentLayout = mediaOptionsMenu;
        this.errorStub = errorStub;
        this.attachmentContainer = attachmentContainer;
        this.messageInput = messageInput;
        this.bottomContainer = bottomContainer;
        this.progressBar = loadingIndicator;
        this.titleView = titleText;
    }

    /**
     * Uses the default component registered with DataBindingUtil.
     */
    public static ChatFormLightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * When root is null, attachToRoot has no effect and the form's root gets no layout params from
     * a parent.
     */
    @Deprecated
    public static ChatFormLightBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root,
                                             boolean attachToRoot,
                                             @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the chatForm layout yields a binding of another
        // type.
        return (ChatFormLightBinding) ViewDataBinding.inflateInternal(inflater, com.syletia.chat.ChatLayouts.chat_form_light, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns the field as it stands with no default, so callers must handle null before calling
     * invoke().
     */
    @Nullable
    public Function0<Unit> getCancelListener() {
        return cancelListener;
    }

    @Nullable
    public Function0<Unit> getRetryListener() {
        return retryListener;
    }

    @Nullable
    public ChatFormViewModel getViewModel() {
        return viewModel;
    }

    /**
     * getCancelListener reads the protected cancelListener field, so an implementation must store
     * the listener there for the getter to return it.
     */
    public abstract void setCancelListener(@Nullable Function0<Unit> cancelListener);

    /**
     * The same rule holds here: getRetryListener sees only what is written to retryListener.
     */
    public abstract void setRetryListener(@Nullable Function0<Unit> retryListener);

    public abstract void setViewModel(@Nullable com.syletia.chat.form.ChatFormViewModel viewModel);

}

/*
 * Declares the typed holder for the conversation_chat_input layout: eleven views kept as final
 * fields, plus a nullable ConversationViewModel variable. Callers use the three-argument inflate,
 * which forwards to the four-argument one with the default component. That one inflates the layout
 * through ViewDataBinding and casts the result to this type. The subclass generated for the layout
 * implements setViewModel, and getViewModel only reads the protected viewModel field.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syletia.chat.ChatLayouts;
import com.syletia.chat.conversation.ConversationViewModel;

/**
 * Base binding for the conversation's message input: the text field, the send and action buttons
 * and the attachments count. The implementation binds them to the conversation's view model.
 */
public abstract class AbstractConversationInputBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton attachButton;
    @NonNull
    public final ConstraintLayout inputActionsContainer;
    @NonNull
    public final ImageButton cameraButton;
    @NonNull
    public final ImageButton galleryButton;
    @NonNull
    public final FrameLayout attachmentsContainer;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final ConstraintLayout messageContainer;
    @NonNull
    public final ImageButton collapseButton;
    @NonNull
    public final ConstraintLayout inputLayout;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final TextView charCounter;
    /**
     * Protected so the implementing subclass can write it. It stays null until something assigns
     * it.
     */
    @Nullable
    protected ConversationViewModel viewModel;

    /**
     * Each view argument goes to the field of the same name. ViewDataBinding uses localFieldCount
     * to size its table of observed fields.
     */
    protected AbstractConversationInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton attachButton, ConstraintLayout inputActionsContainer, ImageButton cameraButton
            , ImageButton galleryButton, FrameLayout attachmentsContainer, ImageButton sendButton
            , ConstraintLayout messageContainer, ImageButton collapseButton, ConstraintLayout inputLayout
            , EditText messageInput, TextView charCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachButton = attachButton;
        this.inputActionsContainer = inputActionsContainer;
        this.cameraButton = cameraButton;
        this.galleryButton = galleryButton;
        this.attachmentsContainer = attachmentsContainer;
        this.sendButton = sendButton;
        this.messageContainer = messageContainer;
        this.collapseButton = collapseButton;
        this.inputLayout = inputLayout;
        this.messageInput = messageInput;
        this.charCounter = charCounter;
    }

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    /**
     * getViewModel reads the protected viewModel field, so an implementation that keeps the model
     * anywhere else leaves the getter returning null.
     */
    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);

    @NonNull
    public static AbstractConversationInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When root is null, attachToRoot has no effect and the inflated root gets no layout params
     * from a parent. A binding of another type makes the cast throw ClassCastException.
     */
    @Deprecated
    @NonNull
    public static AbstractConversationInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AbstractConversationInputBinding) ViewDataBinding.inflateInternal(inflater, ChatLayouts.conversation_chat_input, root, attachToRoot, component);
    }
}

/*
 * Abstract binding for the chat message layout; it exposes the message view as item and inflates
 * the layout through the data binding library.
 */
package com.syletia.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norravia.ui.view.OlxChatMessageView;

public abstract class ChatMessageBinding extends ViewDataBinding {

    @NonNull
    public final OlxChatMessageView item;

    /**
     * localFieldCount is passed through unchanged; a subclass supplies the number of values it
     * observes.
     */
    protected ChatMessageBinding(Object bindingComponent,
                                   View root,
                                   int localFieldCount,
                                   OlxChatMessageView item) {
        super(bindingComponent, root, localFieldCount);
        this.item = item;
    }


    public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root,
                                               boolean attachToRoot,
                                               @Nullable Object bindingComponent) {
        // The result of inflateInternal for ChatLayouts.chatMessage is cast to this type, so that
        // layout must map to a ChatMessageBinding subclass.
        return (ChatMessageBinding) ViewDataBinding.inflateInternal(inflater, com.syletia.chat.ChatLayouts.chatMessage, root, attachToRoot, bindingComponent);
    }

}

/*
 * Drives the conversation input bar from a ConversationViewModel. It observes seven view-model
 * values (collapse state, conversation, expand state, status, hasText flag, attachments, loading)
 * and redraws only the views whose inputs changed. Each observed value has a local field id from 0
 * to 6, and onFieldChange routes a change to a handler that sets that field's dirty bit;
 * setViewModel sets 0x80 and invalidateAll sets 0x100. executeBindings snapshots and clears the
 * mask, reads the dirty values, re-registers observers, derives visibility flags through extra
 * bits, and then applies the results to the views.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.databinding.ViewUtilsKt;
import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.attachments.AttachmentModel;
import com.syletia.chat.generated.callback.ChatFormClickListener;
import com.syletia.chat.conversation.ConversationViewModel;
import com.syletia.chat.conversation.input.ExpandableState;
import com.syletia.chat.conversation.input.InputAnimations;
import com.syletia.chat.network.models.Conversation;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

import java.util.ArrayList;

public class ConversationInputBindingImpl extends AbstractConversationInputBinding implements ChatFormClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Unnamed TextView in slot 1 that shows the attachment count alongside charCounter.
     */
    private final TextView mboundView1;
    /**
     * Click listener created once in the constructor with handler id 1; it is set on galleryButton
     * whenever a full invalidation is bound.
     */
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 to 0x40 are the observed fields in the order messageState, conversation,
     * inputState, status, hasText, attachments, loading; 0x80 is the view model and 0x100 is a
     * full invalidation. Starting at -1 marks everything dirty.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 6 to 11 are views looked up by id; slots 0 to 5 are the root and the tagged bound
        // views.
        sViewsWithIds.put(ChatIds.input_actions_container, 6);
        sViewsWithIds.put(ChatIds.attach_button, 7);
        sViewsWithIds.put(ChatIds.camera_button, 8);
        sViewsWithIds.put(ChatIds.collapse_button, 9);
        sViewsWithIds.put(ChatIds.attachments_container, 10);
        sViewsWithIds.put(ChatIds.message_container, 11);
    }

    public ConversationInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover the root, the five bound views in slots 1 to 5 and the six id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange handler reacts only to a whole-value change (BindingFields._all). It ORs in
     * its field's bit and returns true so the framework schedules a rebind; any other fieldId is
     * ignored and returns false.
     */
    private boolean onChangeInputState(MutableLiveData<ExpandableState> _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttachments(MutableLiveData<ArrayList<AttachmentModel>> _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeConversation(MutableLiveData<Conversation> _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewState(MutableLiveData<ConversationViewModel.ConversationStatus> _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * hasText is an ObservableBoolean, so executeBindings registers it with updateRegistration
     * rather than the LiveData variant.
     */
    private boolean onChangeObservableFlag(ObservableBoolean _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageState(MutableLiveData<ExpandableState> _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> _parentChangeAnimation, int fieldId) {
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it. 0x100 alone is enough because every
            // mask tested in executeBindings includes it, and it is the only bit that re-sets the
            // gallery click listener.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of the updateRegistration and
        // updateLiveDataRegistration calls in executeBindings; an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeMessageState((MutableLiveData<ExpandableState>) object, fieldId);
            case 1:
                return onChangeConversation((MutableLiveData<Conversation>) object, fieldId);
            case 2:
                return onChangeInputState((MutableLiveData<ExpandableState>) object, fieldId);
            case 3:
                return onChangeViewState((MutableLiveData<ConversationViewModel.ConversationStatus>) object, fieldId);
            case 4:
                return onChangeObservableFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeAttachments((MutableLiveData<ArrayList<AttachmentModel>>) object, fieldId);
            case 6:
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int _parentChangeAnimation, View parent) {
        // Reads the field once so the null check and the call use the same reference; with no view
        // model the click does nothing.
        ConversationViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.expandInput();
        }
    }

    @Override
    public void setViewModel(ConversationViewModel Variable) {
        // Sets 0x80, which is part of every value mask in executeBindings, so a new view model
        // recomputes and re-registers all seven observed values.
        this.viewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingFields.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id leaves state unchanged and returns
        // false.
        if (BindingFields.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the mask and clears it under the lock, so changes that arrive during this pass set
        // fresh bits and trigger another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ConversationViewModel viewModel = this.viewModel;
        boolean inputVisible = true;
        TextViewBindingAdapter.AfterTextChanged messageInputOnSelectionChangedParent;
        View.OnLayoutChangeListener messageInputOnLayoutChangeParent;
        ExpandableState viewModel_messageStateGetValue;
        ExpandableState inputStateValue;
        ConversationViewModel.ConversationStatus conversationStatusValue;
        boolean viewUnlocked;
        boolean sendEnabled;
        boolean countVisible;
        String attachmentsCountTV;
        // Bits above 0x100 are derived flags that select which dependent values get evaluated.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x180 means the view model changed or everything was invalidated; only then are the
            // text watcher and layout listener fetched again.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                messageInputOnSelectionChangedParent = viewModel.getTextWatcher();
                messageInputOnLayoutChangeParent = viewModel.getLayoutChangeListener();
            } else {
                messageInputOnSelectionChangedParent = null;
                messageInputOnLayoutChangeParent = null;
            }
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData messageState;
                if (viewModel != null) {
                    messageState = viewModel.getCollapseStateLiveData();
                } else {
                    messageState = null;
                }
                // Passing the current LiveData, or null, moves the observer for field 0 to it; a
                // null view model therefore stops observing and leaves the state null.
                updateLiveDataRegistration(0, messageState);
                if (messageState != null) {
                    viewModel_messageStateGetValue = (ExpandableState) messageState.getValue();
                } else {
                    viewModel_messageStateGetValue = null;
                }
            } else {
                viewModel_messageStateGetValue = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData inputState;
                if (viewModel != null) {
                    inputState = viewModel.getExpandStateLiveData();
                } else {
                    inputState = null;
                }
                updateLiveDataRegistration(2, inputState);
                if (inputState != null) {
                    inputStateValue = (ExpandableState) inputState.getValue();
                } else {
                    inputStateValue = null;
                }
            } else {
                inputStateValue = null;
            }
            // statusDirty covers the view model, full invalidation, status and conversation bits.
            // readOnly decides viewUnlocked, which is recorded as 0x4000 when unlocked and 0x2000
            // when not.
            long statusDirty = dirtyFlags & 0x18aL;
            if (statusDirty != 0L) {
                LiveData conversationStatusLiveData;
                if (viewModel != null) {
                    conversationStatusLiveData = viewModel.getStatusLiveData();
                } else {
                    conversationStatusLiveData = null;
                }
                updateLiveDataRegistration(3, conversationStatusLiveData);
                if (conversationStatusLiveData != null) {
                    conversationStatusValue = (ConversationViewModel.ConversationStatus) conversationStatusLiveData.getValue();
                } else {
                    conversationStatusValue = null;
                }
                // A missing status counts as not read-only, so viewUnlocked is true when the
                // status value is null.
                viewUnlocked = !(conversationStatusValue != null ? conversationStatusValue.getReadOnly() : false);
                if (statusDirty != 0L) {
                    if (viewUnlocked) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                conversationStatusValue = null;
                viewUnlocked = false;
            }
            // 0x1d0 covers the view model, full invalidation, loading and hasText. hasText is read
            // here and recorded as 0x1000 when true and 0x800 when false, so loading is consulted
            // only when there is text.
            long sendEnabledDirty = dirtyFlags & 0x1d0L;
            if (sendEnabledDirty != 0L) {
                ObservableBoolean sendEnabledFlag;
                if (viewModel != null) {
                    sendEnabledFlag = viewModel.getHasText();
                } else {
                    sendEnabledFlag = null;
                }
                updateRegistration(4, sendEnabledFlag);
                if (sendEnabledFlag != null) {
                    sendEnabled = sendEnabledFlag.get();
                } else {
                    sendEnabled = false;
                }
                if (sendEnabledDirty != 0L) {
                    if (sendEnabled) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            } else {
                sendEnabled = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData attachments;
                if (viewModel != null) {
                    attachments = viewModel.getAttachmentsLiveData();
                } else {
                    attachments = null;
                }
                updateLiveDataRegistration(5, attachments);
                ArrayList attachmentsValue;
                if (attachments != null) {
                    attachmentsValue = (ArrayList) attachments.getValue();
                } else {
                    attachmentsValue = null;
                }
                // Example: three attachments give the text "3" and a visible count; a null or
                // empty list gives "0" and hides it.
                int attachmentsLength;
                if (attachmentsValue != null) {
                    attachmentsLength = attachmentsValue.size();
                } else {
                    attachmentsLength = 0;
                }
                if (attachmentsLength > 0) {
                    countVisible = true;
                } else {
                    countVisible = false;
                }
                attachmentsCountTV = String.valueOf(attachmentsLength);
            } else {
                attachmentsCountTV = null;
                countVisible = false;
            }
        } else {
            messageInputOnSelectionChangedParent = null;
            messageInputOnLayoutChangeParent = null;
            inputStateValue = null;
            sendEnabled = false;
            attachmentsCountTV = null;
            conversationStatusValue = null;
            viewUnlocked = false;
            countVisible = false;
            viewModel_messageStateGetValue = null;
        }
        boolean statusAllowsInput;
        // blocked is examined only when the conversation is unlocked (0x4000); otherwise
        // statusAllowsInput stays false.
        if ((dirtyFlags & 0x4000L) != 0L) {
            statusAllowsInput = !(conversationStatusValue != null ? conversationStatusValue.getBlocked() : false);
        } else {
            statusAllowsInput = false;
        }
        boolean sendButtonVisible;
        if ((dirtyFlags & 0x1000L) != 0L) {
            // The loading LiveData is registered only on this path, so when hasText is false its
            // observer is not refreshed in this pass.
            LiveData loading;
            if (viewModel != null) {
                loading = viewModel.getLoadingLiveData();
            } else {
                loading = null;
            }
            updateLiveDataRegistration(6, loading);
            // safeUnbox turns a null loading value into false, so an unset value lets the send
            // button show.
            if (!ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null)) {
                sendButtonVisible = true;
            } else {
                sendButtonVisible = false;
            }
        } else {
            sendButtonVisible = false;
        }
        // Net rule: the send button is visible only when hasText is true and loading is not true.
        if ((dirtyFlags & 0x1d0L) == 0L || !sendEnabled) {
            sendButtonVisible = false;
        }
        long statusDirty = dirtyFlags & 0x18aL;
        if (statusDirty != 0L) {
            // Combines both checks: input is allowed only if unlocked and not blocked, recorded as
            // 0x400 or 0x200 for the conversation step below.
            if (!viewUnlocked) {
                statusAllowsInput = false;
            }
            if (statusDirty != 0L) {
                if (statusAllowsInput) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            statusAllowsInput = false;
        }
        // Example: readOnly false, blocked false and a non-null conversation keep inputVisible
        // true. With readOnly true, the code sets 0x2000 and then 0x200, so the conversation
        // LiveData is neither read nor re-registered and the input layout is hidden.
        if ((dirtyFlags & 0x400L) != 0L) {
            LiveData conversationLiveData;
            if (viewModel != null) {
                conversationLiveData = viewModel.getConversationLiveData();
            } else {
                conversationLiveData = null;
            }
            updateLiveDataRegistration(1, conversationLiveData);
            // inputVisible starts true and is cleared here when there is no conversation value.
            if ((conversationLiveData != null ? (Conversation) conversationLiveData.getValue() : null) == null) {
                inputVisible = false;
            }
        } else {
            inputVisible = false;
        }
        long inputVisibilityDirty = dirtyFlags & 0x18aL;
        if (inputVisibilityDirty == 0L || !statusAllowsInput) {
            inputVisible = false;
        }
        // Only a full invalidation touches the gallery listener; a view-model change alone leaves
        // it as it was set.
        if ((0x100L & dirtyFlags) != 0L) {
            galleryButton.setOnClickListener(mCallback1);
        }
        // Views are written only when a bit in their mask is set, so unrelated changes leave them
        // untouched.
        if ((dirtyFlags & 0x1d0L) != 0L) {
            ViewUtilsKt.setVisibleWhen(sendButton, sendButtonVisible);
        }
        // The expand state drives the action-button animation and the collapse state drives the
        // send-button animation; both are applied to inputLayout.
        if ((0x184L & dirtyFlags) != 0L) {
            InputAnimations.bindActionButtonsAnimation(inputLayout, inputStateValue);
        }
        if (inputVisibilityDirty != 0L) {
            ViewUtilsKt.setVisibleWhen(inputLayout, inputVisible);
        }
        if ((0x181L & dirtyFlags) != 0L) {
            InputAnimations.bindSendButtonAnimation(inputLayout, viewModel_messageStateGetValue, null);
        }
        // Both listeners come from the view model and are re-applied together whenever it changes;
        // with no view model they are passed as null.
        if ((dirtyFlags & 0x180L) != 0L) {
            ChatBindingAdaptersKt.addLayoutChangeListener(messageInput, messageInputOnLayoutChangeParent);
            TextViewBindingAdapter.setTextWatcher(messageInput, null, null, messageInputOnSelectionChangedParent, null);
        }
        // The attachment count and its visibility are written identically to mboundView1 and
        // charCounter.
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(mboundView1, attachmentsCountTV);
            ViewUtilsKt.setVisibleWhen(mboundView1, countVisible);
            TextViewBindingAdapter.setText(charCounter, attachmentsCountTV);
            ViewUtilsKt.setVisibleWhen(charCounter, countVisible);
        }
    }

    private ConversationInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, ids 0 to 6, back the observed values handled in onFieldChange.
        super(bindingComponent, root, 7
                , (ImageButton) bindings[7]
                , (ConstraintLayout) bindings[6]
                , (ImageButton) bindings[8]
                , (ImageButton) bindings[2]
                , (FrameLayout) bindings[10]
                , (ImageButton) bindings[5]
                , (ConstraintLayout) bindings[11]
                , (ImageButton) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (EditText) bindings[4]
                , (TextView) bindings[3]
        );
        // Clearing these tags removes the markers mapBindings used to find the bound views.
        this.galleryButton.setTag(null);
        this.sendButton.setTag(null);
        this.inputLayout.setTag(null);
        this.messageInput.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.charCounter.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ChatFormClickListener(this, 1);
        // invalidate all binding expressions
        invalidateAll();
    }
}

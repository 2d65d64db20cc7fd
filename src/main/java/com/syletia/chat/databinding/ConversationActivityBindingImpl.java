/*
 * Binds the conversation header. The name text and avatar come from the view model's user profile
 * LiveData, the date text comes from the date formatter given the profile's online flag and
 * last-seen date, and a click on the content layout runs the retry callback. Setters and LiveData
 * changes OR bits into mDirtyFlags and request a rebind. executeBindings snapshots and clears
 * those bits under the instance lock and updates views by mask. The profile LiveData is observed
 * as local field 0 and is re-registered whenever the profile, formatter, view model or
 * invalidate-all bit is dirty.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.syletia.chat.BR;
import com.syletia.chat.ChatDrawables;
import com.syletia.chat.ChatIds;
import com.syletia.chat.ChatStrings;
import com.syletia.chat.conversation.ConversationViewModel;
import com.syletia.chat.network.models.UserProfile;
import com.syletia.chat.utils.ChatDateFormatter;

import java.time.OffsetDateTime;

public class ConversationActivityBindingImpl extends ConversationActivityBinding2 implements com.syletia.chat.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-update bits guarded by this. The value -1 keeps hasPendingBindings true until the
     * constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1;
    /**
     * One listener object for the content layout; it forwards clicks to _internalCallbackOnClick
     * with source id 1.
     */
    private final View.OnClickListener mCallback1;

    static {
        // errorLayout carries no binding expression, so mapBindings finds it by view id and stores
        // it in slot 5 of the six-slot array.
        sViewsWithIds.put(ChatIds.errorLayout, 5);
    }

    public ConversationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ConversationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the profile LiveData watched in slot 0. The cast views go to the
        // base in the order toolbar, avatar, content, error layout, date, name.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.toolbar.setTag(null);
        this.avatar.setTag(null);
        this.contentLayout.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
            mCallback1 = new com.syletia.chat.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProfileData((androidx.lifecycle.MutableLiveData<com.syletia.chat.network.models.UserProfile>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileData(androidx.lifecycle.MutableLiveData<com.syletia.chat.network.models.UserProfile> ProfileData, int fieldId) {
        // Only a whole-object change sets the profile bit 0x1, and the true result makes the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDateFormatter(ChatDateFormatter dateFormatter) {
        this.dateFormatter = dateFormatter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dateFormatter);
        super.requestRebind();
    }
    @Override
    public void setRetryAction(kotlin.jvm.functions.Function0<kotlin.Unit> retryAction) {
        this.retryAction = retryAction;
        synchronized(this) {
            // Bit 0x4 is in none of the masks tested in executeBindings, so the rebind it requests
            // updates no view; the click handler reads the field directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.headerClickAction);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.conversationViewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by variable id. headerClickAction sets the retry callback and
        // conversationViewModel sets the view model; any other id returns false to show the
        // variable is not in this layout.
        if (BR.dateFormatter == variableId) {
            setDateFormatter((ChatDateFormatter) variable);
        }
        else if (BR.headerClickAction == variableId) {
            setRetryAction((kotlin.jvm.functions.Function0) variable);
        }
        else if (BR.conversationViewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatDateFormatter dateFormatter = this.dateFormatter;
        ConversationViewModel viewModel = this.viewModel;

        java.lang.String avatarUrl = null;
        java.lang.String FormatStartDateDateAsStringContextViewModelIsOnlineGetValueViewModelDate = null;
        java.lang.String chatDisplayName = null;
        OffsetDateTime date = null;
        boolean chatDisplayNameNull = false;
        boolean viewModelIsOnlineGetValue = false;
        LiveData<UserProfile> viewModelProfileData = null;
        java.lang.String chatDisplayNameNameNullMbViewGetResourc = null;
        UserProfile profileDataGetValue = null;

        // Mask 0x1b covers profile, formatter, view model or invalidate-all. For example,
        // setDateFormatter alone gives 0x2, which enters here and redoes the date but fails the
        // 0x19 name test.
        if ((dirtyFlags & 0x1bL) != 0) {



                if (viewModel != null) {
                    // read viewModel.profileData
                    viewModelProfileData = viewModel.getUserProfileLiveData();
                }
                // Registers the profile LiveData as local field 0 so later values reach
                // onFieldChange. A null view model passes null here, and profile, date and online
                // then stay null, null and false.
                updateLiveDataRegistration(0, viewModelProfileData);


                if (viewModelProfileData != null) {
                    // read viewModel.profileData.getValue()
                    profileDataGetValue = viewModelProfileData.getValue();
                }


                if (profileDataGetValue != null) {
                    // read viewModel.profileData.getValue().date
                    date = profileDataGetValue.getLastSeenDate();
                    // read viewModel.profileData.getValue().online
                    viewModelIsOnlineGetValue = profileDataGetValue.isOnline();
                }
            // The formatter is called even with no profile, using online false and a null date.
            // Without a formatter, the date text is set to null.
            if (dateFormatter != null) {
                // read dateFormatter.format(root.context, viewModel.profileData.getValue()?.online, viewModel.profileData.getValue()?.date)
                FormatStartDateDateAsStringContextViewModelIsOnlineGetValueViewModelDate = dateFormatter.formatRelativeDate(getRoot().getContext(), viewModelIsOnlineGetValue, date);
            }
            // Mask 0x19 leaves out the formatter bit, because the name does not depend on it.
            if((dirtyFlags & 0x19L) != 0) {
                if (profileDataGetValue != null) {
                    // read viewModel.profileData.getValue().name
                    chatDisplayName = profileDataGetValue.getName();
                    // The chat profile carries no avatar, so avatarUrl stays null and the placeholder shows.
                }
                chatDisplayNameNull = chatDisplayName == null;
                if(chatDisplayNameNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // a missing name is replaced by a fallback text
            chatDisplayNameNameNullMbViewGetResourc = chatDisplayNameNull ? this.nameText.getResources().getString(ChatStrings.missingUserName) : chatDisplayName;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Both the avatar and the name run on the 0x19 mask. The placeholder drawable is
            // loaded from the avatar's own context on each such pass.
            com.syletia.chat.utils.ChatBindingAdaptersKt.bindCircularImage(this.avatar, avatarUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatar.getContext(), ChatDrawables.avatarPlaceholder), null);
            TextViewBindingAdapter.setText(this.nameText, chatDisplayNameNameNullMbViewGetResourc);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Set only on invalidate-all, because the listener object never changes and the retry
            // callback is read when a click happens.
            this.contentLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Written under the wider 0x1b mask so that a formatter change alone also refreshes
            // the date.
            TextViewBindingAdapter.setText(this.dateText, FormatStartDateDateAsStringContextViewModelIsOnlineGetValueViewModelDate);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // retryAction
        kotlin.jvm.functions.Function0<kotlin.Unit> retryAction = this.retryAction;
        // retryAction != null
        boolean retryActionJavaLangObjectNull = false;



        // The callback is copied to a local once, so the null check and the call use the same
        // value. sourceId is not consulted because this binding creates only one click listener.
        retryActionJavaLangObjectNull = (retryAction) != (null);
        if (retryActionJavaLangObjectNull) {


            retryAction.invoke();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.profileData
        flag 1 (0x2L): dateFormatter
        flag 2 (0x4L): retryAction
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.profileData.getValue().name != null
        flag 6 (0x40L): viewModel.profileData.getValue().name == null
    flag mapping end*/
}

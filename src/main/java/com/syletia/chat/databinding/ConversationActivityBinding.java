/*
 * Binds a ConversationViewModel's LiveData values and four callback variables to the conversation
 * screen, keeping a long of dirty bits so that a change refreshes only the views that depend on
 * it. Observable changes come in through onFieldChange, which sets one low bit per local field id.
 * The variable setters set bits 0x100 to 0x800, and invalidateAll sets 0x1000. executeBindings
 * takes and clears those bits under the object lock, re-reads and re-registers only the affected
 * LiveData, and derives texts and visibilities. It then writes them to the views and runs the
 * three contained bindings. Every access to dirtyFlags inside a method is made under
 * synchronized(this).
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.norravia.databinding.RecyclerExtensionsKt;
import com.norravia.databinding.ViewUtilsKt;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.chat.BR;
import com.syletia.chat.ChatIds;
import com.syletia.chat.ChatLayouts;
import com.syletia.chat.ChatStrings;
import com.syletia.chat.conversation.ConversationViewModel;
import com.syletia.chat.generated.callback.ChatFormClickListener;
import com.syletia.chat.network.models.Conversation;
import com.syletia.chat.network.models.ConversationError;
import com.syletia.chat.network.models.ad.Ad;
import com.syletia.chat.utils.ChatBindingAdaptersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ConversationActivityBinding extends ConversationBinding implements ChatFormClickListener.ClickHandler {

    /**
     * Describes the included layouts by the view index that hosts them, built once for all
     * instances in the static block.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 18 to 21 of the bindings array, for views that mapBindings must find
     * but that have no binding expressions.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout headerLayout;
    private final LinearLayout inputLayout;
    private final ImageView emptyImage;
    /**
     * Binding of the included error page, stored in slot 16. It takes the retry action and the
     * current ConversationError in executeBindings.
     */
    private final ConversationErrorBinding errorPageBinding;
    private final OlxIndefiniteProgressBar loadingIndicator;
    // view listeners
    private final View.OnClickListener retryClickListener;
    // bits 0x1-0x80: observed fields, 0x100-0x800: variables, 0x1000: full rebind
    private long dirtyFlags = -1L;

    static {
        // Twenty-two slots, matching the size of the array that mapBindings fills in the public
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The layout whose root view is in slot 0 includes the toolbar layout, whose binding lands
        // in slot 15.
        sIncludes.setIncludes(0, new String[]{"toolbar_conversation_activity"}, new int[]{15}, new int[]{ChatLayouts.toolbar_conversation_activity});
        sIncludes.setIncludes(1, new String[]{"conversation_chat_input"}, new int[]{17}, new int[]{ChatLayouts.conversation_chat_input});
        // The view in slot 6 hosts the error page include, whose binding lands in slot 16. Slots
        // 15 to 17 hold child bindings, not plain views.
        sIncludes.setIncludes(6, new String[]{"error_page"}, new int[]{16}, new int[]{ChatLayouts.error_page});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ChatIds.image, 18);
        sViewsWithIds.put(ChatIds.frame, 19);
        sViewsWithIds.put(ChatIds.container, 20);
        sViewsWithIds.put(ChatIds.label, 21);
    }

    public ConversationActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and places each tagged view, included binding and
        // id-mapped view at its index. The private constructor then casts those slots to their
        // types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ConversationActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields, matching the ids 0 to 7 handled in
        // onFieldChange and passed to updateLiveDataRegistration.
        super(bindingComponent, root, 8
                , (TextView) bindings[4]
                , (ImageView) bindings[18]
                , (FrameLayout) bindings[20]
                , (AbstractConversationInputBinding) bindings[17]
                , (FrameLayout) bindings[6]
                , (FrameLayout) bindings[19]
                , (LinearLayout) bindings[12]
                , (ConstraintLayout) bindings[2]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[13]
                , (FrameLayout) bindings[9]
                , (ImageView) bindings[10]
                , (ConversationActivityBinding2) bindings[15]
                , (TextView) bindings[3]
                , (TextView) bindings[21]
                , (TextView) bindings[5]
                , (Button) bindings[14]
        );
        // Clearing the tags that mapBindings relied on, so they are not read again as binding
        // tags.
        this.titleView.setTag(null);
        setContainedBinding(this.toolbar);
        this.headerFrame.setTag(null);
        this.listLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.inputLayout = (LinearLayout) bindings[1];
        this.inputLayout.setTag(null);
        this.emptyImage = (ImageView) bindings[11];
        this.emptyImage.setTag(null);
        // The error page binding is kept locally and registered as a contained binding, so
        // lifecycle, invalidation and execution are forwarded to it like the two toolbar bindings.
        this.errorPageBinding = (ConversationErrorBinding) bindings[16];
        setContainedBinding(this.errorPageBinding);
        this.loadingIndicator = (OlxIndefiniteProgressBar) bindings[8];
        this.loadingIndicator.setTag(null);
        this.subtitleView.setTag(null);
        this.emptyFrame.setTag(null);
        this.imageView.setTag(null);
        setContainedBinding(this.toolbarLayout);
        this.leftTextView.setTag(null);
        this.bottomTextView.setTag(null);
        this.actionButton.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        this.retryClickListener = new ChatFormClickListener(this, 1);
        // Sets the full-rebind bit and asks for a pass, so every view is written at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked under the lock, but the child bindings are checked outside it,
        // since each child guards its own state.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        if (this.errorPageBinding.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1000 is part of every mask tested in executeBindings, so a full rebind touches
            // every bound view and listener.
            this.dirtyFlags = 4096;
        }
        this.toolbarLayout.invalidateAll();
        this.errorPageBinding.invalidateAll();
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i2) {
        // Ids match the registration indices: 0, 2, 3, 4, 6 and 7 are LiveData passed to
        // updateLiveDataRegistration, and 1 and 5 are child bindings. An unknown id returns false,
        // so no rebind is scheduled.
        switch (i) {
            case 0:
                return onChangeSendingState((MutableLiveData) object, i2);
            case 1:
                return onChangeChatInput((AbstractConversationInputBinding) object, i2);
            case 2:
                return onChangeConversation((MutableLiveData) object, i2);
            case 3:
                return onChangeViewState((MutableLiveData) object, i2);
            case 4:
                return onChangeError((MutableLiveData) object, i2);
            case 5:
                return onChangeToolbarState((ConversationActivityBinding2) object, i2);
            case 6:
                return onChangeLoading((LiveData) object, i2);
            case 7:
                return onChangeAd((MutableLiveData) object, i2);
            default:
                return false;
        }
    }

    /**
     * Only a whole-object change counts. For any other property id it returns false, so nothing is
     * marked. Bits 0x2 and 0x20 appear in no mask in executeBindings, so they only keep
     * hasPendingBindings true until the next pass clears them.
     */
    private boolean onChangeChatInput(AbstractConversationInputBinding abstractConversationInputBinding, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * LiveData fires with BR._all, which sets bit 0x1. The 6145 mask then re-reads
     * getShowScrollButtonLiveData and updates emptyFrame.
     */
    private boolean onChangeSendingState(MutableLiveData<Boolean> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 0x4 is in mask 6164, which re-evaluates the recyclerView and loadingIndicator
     * visibilities.
     */
    private boolean onChangeConversation(MutableLiveData<Conversation> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewState(MutableLiveData<ConversationViewModel.ConversationStatus> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 0x10 is in both 6160, which updates the error page, and 6164. An error change therefore
     * also re-evaluates recyclerView and loadingIndicator visibility.
     */
    private boolean onChangeError(MutableLiveData<ConversationError> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onChangeToolbarState(ConversationActivityBinding2 toolbarConversationActivityBinding, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onChangeLoading(LiveData<Boolean> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean onChangeAd(MutableLiveData<Ad> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded to each contained binding so that their own LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.errorPageBinding.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.onRefreshAction == variableId) {
            setOnRefreshAction((Function0) variable);
        }
        else if (BR.onItemSelectedAction == variableId) {
            setOnItemSelectedAction((Function1) variable);
        }
        else if (BR.onClickAction == variableId) {
            setOnClickAction((Function0) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ConversationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long j;
        // Snapshot and reset under the lock, so a change that arrives while views are being
        // written sets new bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Function1<Integer, Unit> onRecyclerViewScrollListener = this.onItemSelectedAction;
        Function0<Unit> onRefreshAction = this.onRefreshAction;
        ConversationViewModel viewModel = this.viewModel;
        int hiddenVisibility = 8;
        boolean adTitleMissing;
        String adIdText;
        String statusText;
        boolean adVisible;
        boolean conversationMissing;
        String adPriceText;
        int emptyFrameVisibility;
        ConversationViewModel.ConversationStatus viewStateValue;
        boolean adPriceVisible;
        LiveData<ConversationError> errorLiveData;
        boolean conversationPresent;
        boolean notBlocked;
        int loadingIndicatorVisibility;
        ConversationError errorValue;
        String adTitleText;
        // 6365 combines the bits 0x1, 0x4, 0x8, 0x10, 0x40 and 0x80 with the view-model and
        // full-rebind bits. When none is set, the else branch below fills the locals with
        // defaults. Every view write that reads them sits under a mask contained in 6365, so those
        // defaults never reach a view.
        if ((6365 & j) != 0) {
            if ((6145 & j) != 0) {
                LiveData<Boolean> sendingState;
                if (viewModel != null) {
                    sendingState = viewModel.getShowScrollButtonLiveData();
                } else {
                    sendingState = null;
                }
                updateLiveDataRegistration(0, sendingState);
                // safeUnbox turns a null value, or a missing view model, into false, which hides
                // emptyFrame.
                boolean sendingStateValue = ViewDataBinding.safeUnbox(sendingState != null ? sendingState.getValue() : null);
                // Bits above 0x1000 exist only in the local j. They record which branch was taken,
                // so that later steps can test that a value was derived in this pass.
                if ((6145 & j) != 0) {
                    long j2;
                    if (sendingStateValue) {
                        j2 = 16777216;
                    } else {
                        j2 = 8388608;
                    }
                    j |= j2;
                }
                if (sendingStateValue) {
                    emptyFrameVisibility = 0;
                } else {
                    emptyFrameVisibility = 8;
                }
            } else {
                emptyFrameVisibility = 0;
            }
            // Mask 6164 includes the error bit, so the presence flags are recomputed whenever
            // either the conversation or the error changes.
            if ((6164 & j) != 0) {
                LiveData<Conversation> conversation;
                if (viewModel != null) {
                    conversation = viewModel.getConversationLiveData();
                } else {
                    conversation = null;
                }
                updateLiveDataRegistration(2, conversation);
                Conversation conversationValue;
                if (conversation != null) {
                    conversationValue = conversation.getValue();
                } else {
                    conversationValue = null;
                }
                // Exactly one of the two flags is true here. So exactly one of the branch bits
                // 0x4000 and 0x400000 is set, and the check at 525 always passes after this block.
                conversationPresent = conversationValue != null;
                conversationMissing = conversationValue == null;
                if ((6164 & j) != 0) {
                    long j3;
                    if (conversationPresent) {
                        j3 = 16384;
                    } else {
                        j3 = 8192;
                    }
                    j |= j3;
                }
                if ((j & 6164) != 0) {
                    long j4;
                    if (conversationMissing) {
                        j4 = 4194304;
                    } else {
                        j4 = 2097152;
                    }
                    j |= j4;
                }
            } else {
                conversationMissing = false;
                conversationPresent = false;
            }
            if ((6152 & j) != 0) {
                LiveData<ConversationViewModel.ConversationStatus> viewModelViewState;
                if (viewModel != null) {
                    viewModelViewState = viewModel.getStatusLiveData();
                } else {
                    viewModelViewState = null;
                }
                updateLiveDataRegistration(3, viewModelViewState);
                if (viewModelViewState != null) {
                    viewStateValue = viewModelViewState.getValue();
                } else {
                    viewStateValue = null;
                }
                boolean blocked;
                // A null status counts as not blocked, which shows actionButton and picks the
                // conversation_not_blocked text.
                if (viewStateValue != null) {
                    blocked = viewStateValue.getBlocked();
                } else {
                    blocked = false;
                }
                if ((6152 & j) != 0) {
                    long j5;
                    if (blocked) {
                        j5 = 268435456;
                    } else {
                        j5 = 134217728;
                    }
                    j |= j5;
                }
                // When the status is not blocked, bit 0x4000000 is set, and readOnly is read at
                // 543.
                notBlocked = !blocked;
                if (blocked) {
                    statusText = this.subtitleView.getResources().getString(ChatStrings.conversation_blocked);
                } else {
                    statusText = this.subtitleView.getResources().getString(ChatStrings.conversation_not_blocked);
                }
                if ((j & 6152) != 0) {
                    long j6;
                    if (notBlocked) {
                        j6 = 67108864;
                    } else {
                        j6 = 33554432;
                    }
                    j |= j6;
                }
            } else {
                notBlocked = false;
                viewStateValue = null;
                statusText = null;
            }
            // The error value read here may be replaced at 526. That happens when the view model
            // is present and the conversation block ran.
            if ((j & 6160) != 0) {
                if (viewModel != null) {
                    errorLiveData = viewModel.getErrorLiveData();
                } else {
                    errorLiveData = null;
                }
                updateLiveDataRegistration(4, errorLiveData);
                if (errorLiveData != null) {
                    errorValue = errorLiveData.getValue();
                } else {
                    errorValue = null;
                }
            } else {
                errorLiveData = null;
                errorValue = null;
            }
            if ((6208 & j) != 0) {
                LiveData<Boolean> loading;
                if (viewModel != null) {
                    loading = viewModel.getLoadingLiveData();
                } else {
                    loading = null;
                }
                updateLiveDataRegistration(6, loading);
                // When loading is true, emptyImage gets VISIBLE (0). When it is false or missing,
                // emptyImage gets GONE (8).
                boolean loadingValue = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
                if ((6208 & j) != 0) {
                    long j7;
                    if (loadingValue) {
                        j7 = 65536;
                    } else {
                        j7 = 32768;
                    }
                    j |= j7;
                }
                if (loadingValue) {
                    loadingIndicatorVisibility = 0;
                } else {
                    loadingIndicatorVisibility = 8;
                }
            } else {
                loadingIndicatorVisibility = 0;
            }
            // For a present ad, the title, id and context-dependent display price are read. A
            // missing ad hides rootLayout.
            if ((6272 & j) != 0) {
                LiveData<Ad> ad;
                if (viewModel != null) {
                    ad = viewModel.getAdLiveData();
                } else {
                    ad = null;
                }
                updateLiveDataRegistration(7, ad);
                Ad adValue;
                if (ad != null) {
                    adValue = ad.getValue();
                } else {
                    adValue = null;
                }
                String adId;
                if (adValue != null) {
                    adTitleText = adValue.getTitle();
                    adId = adValue.getId();
                    adPriceText = adValue.displayPrice(getRoot().getContext());
                } else {
                    adTitleText = null;
                    adPriceText = null;
                    adId = null;
                }
                // bottomTextView is shown only when displayPrice returned a non-null string.
                adVisible = adValue != null;
                adTitleMissing = adTitleText == null;
                adIdText = String.format("ID: %s", adId);
                adPriceVisible = adPriceText != null;
                if ((6272 & j) != 0) {
                    long j8;
                    if (adTitleMissing) {
                        j8 = 262144;
                    } else {
                        j8 = 131072;
                    }
                    j |= j8;
                }
            } else {
                adIdText = null;
                adVisible = false;
                adTitleMissing = false;
                adTitleText = null;
                adPriceText = null;
                adPriceVisible = false;
            }
        } else {
            adIdText = null;
            adVisible = false;
            statusText = null;
            loadingIndicatorVisibility = 0;
            adPriceText = null;
            notBlocked = false;
            adPriceVisible = false;
            conversationMissing = false;
            conversationPresent = false;
            viewStateValue = null;
            errorLiveData = null;
            errorValue = null;
            emptyFrameVisibility = 0;
            adTitleMissing = false;
            adTitleText = null;
        }
        boolean noError;
        // 4210688 is the sum of the branch bits for conversationPresent and conversationMissing.
        // So noError is computed whenever the conversation block ran, and is false otherwise.
        if ((j & 4210688) != 0) {
            // Registering id 4 again with the same LiveData keeps the error observer alive on
            // passes where only the conversation bit was set.
            LiveData<ConversationError> errorSource = viewModel != null ? viewModel.getErrorLiveData() : errorLiveData;
            updateLiveDataRegistration(4, errorSource);
            if (errorSource != null) {
                errorValue = errorSource.getValue();
            }
            noError = errorValue == null;
        } else {
            noError = false;
        }
        if ((6272 & j) != 0) {
            // A missing ad title is replaced by the ad_title_fallback string, so titleView never
            // shows an empty title when an ad is present.
            if (adTitleMissing) {
                adTitleText = this.titleView.getResources().getString(ChatStrings.ad_title_fallback);
            }
        } else {
            adTitleText = null;
        }
        boolean notActive;
        // readOnly defaults to true when the status is null. It is consulted only when the
        // not-blocked branch bit was set in this pass.
        if ((67108864 & j) != 0) {
            notActive = viewStateValue != null ? viewStateValue.getReadOnly() : true;
        } else {
            notActive = false;
        }
        boolean recyclerViewVisible;
        boolean loadingIndicatorVisible;
        // With a conversation and no error, the list is shown. With no conversation and no error,
        // loadingIndicator is shown. An error hides both. For example, a full rebind with a null
        // conversation and a null error gives recyclerView hidden and loadingIndicator visible.
        if ((6164 & j) != 0) {
            recyclerViewVisible = conversationPresent ? noError : false;
            loadingIndicatorVisible = !conversationMissing ? false : noError;
        } else {
            loadingIndicatorVisible = false;
            recyclerViewVisible = false;
        }
        int listLayoutVisibility;
        if ((j & 6152) != 0) {
            // A blocked conversation always keeps listLayout visible, whatever readOnly says.
            if (!notBlocked) {
                notActive = false;
            }
            if ((j & 6152) != 0) {
                long j9;
                if (notActive) {
                    j9 = 1048576;
                } else {
                    j9 = 524288;
                }
                j |= j9;
            }
            // For example, status not blocked with readOnly true gives notActive true and
            // listLayout GONE (8). If readOnly is false, or the status is blocked, listLayout is
            // VISIBLE (0).
            listLayoutVisibility = !notActive ? 0 : hiddenVisibility;
        } else {
            listLayoutVisibility = 0;
        }
        if ((6272 & j) != 0) {
            TextViewBindingAdapter.setText(this.titleView, adTitleText);
            ViewUtilsKt.setVisibleWhen(this.rootLayout, adVisible);
            TextViewBindingAdapter.setText(this.leftTextView, adIdText);
            TextViewBindingAdapter.setText(this.bottomTextView, adPriceText);
            ViewUtilsKt.setVisibleWhen(this.bottomTextView, adPriceVisible);
        }
        // Only a view-model or full-rebind change reaches the toolbar bindings. They observe their
        // own data after that.
        if ((j & 6144) != 0) {
            this.toolbar.setViewModel(viewModel);
            this.toolbarLayout.setViewModel(viewModel);
        }
        if ((j & 6152) != 0) {
            this.listLayout.setVisibility(listLayoutVisibility);
            TextViewBindingAdapter.setText(this.subtitleView, statusText);
            ViewUtilsKt.setVisibleWhen(this.actionButton, notBlocked);
        }
        if ((j & 6164) != 0) {
            ViewUtilsKt.setVisibleWhen(this.recyclerView, recyclerViewVisible);
            ViewUtilsKt.setVisibleWhen(this.loadingIndicator, loadingIndicatorVisible);
        }
        // 4352 is the onItemSelectedAction bit plus the full-rebind bit, so the scroll callback is
        // reattached only when that variable changes.
        if ((j & 4352) != 0) {
            RecyclerExtensionsKt.setOnVerticalScrollChanged(this.recyclerView, onRecyclerViewScrollListener);
        }
        if ((j & 6208) != 0) {
            ChatBindingAdaptersKt.setVisibilityAnimated(this.emptyImage, loadingIndicatorVisibility);
        }
        // 4608 is the onRefreshAction bit plus the full-rebind bit. The error page's retry action
        // therefore follows that variable.
        if ((j & 4608) != 0) {
            this.errorPageBinding.setRetryAction(onRefreshAction);
        }
        if ((j & 6160) != 0) {
            this.errorPageBinding.setError(errorValue);
        }
        if ((j & 6145) != 0) {
            ChatBindingAdaptersKt.setVisibilityAnimated(this.emptyFrame, emptyFrameVisibility);
        }
        // Only the full-rebind bit attaches the listener. Later changes to onClickAction need no
        // rebind, because onClick reads the field at click time.
        if ((j & 4096) != 0) {
            this.imageView.setOnClickListener(this.retryClickListener);
        }
        // Child bindings run after this binding's own writes, inside the same pass, so the screen
        // updates together.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
        ViewDataBinding.executeBindingsOn(this.errorPageBinding);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public void setOnRefreshAction(Function0<Unit> function0) {
        // Each variable setter stores the value, sets its bit under the lock, notifies observers
        // of the property and schedules a pass.
        this.onRefreshAction = function0;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.onRefreshAction);
        super.requestRebind();
    }

    @Override
    public void setOnItemSelectedAction(Function1<Integer, Unit> function1) {
        this.onItemSelectedAction = function1;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.onItemSelectedAction);
        super.requestRebind();
    }

    @Override
    public void setOnClickAction(Function0 function0) {
        this.onClickAction = function0;
        synchronized (this) {
            this.dirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.onClickAction);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ConversationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x800 is in every LiveData mask, so replacing the view model re-reads and
            // re-registers all six LiveData sources.
            this.dirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // The id and view are ignored. A click invokes whatever onClickAction holds at that moment
        // and does nothing when it is null.
        Function0 onRefreshClickAction = this.onClickAction;
        if (onRefreshClickAction != null) {
            onRefreshClickAction.invoke();
        }
    }
}

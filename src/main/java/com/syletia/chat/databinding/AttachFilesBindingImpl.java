/*
 * Binds an AttachFilesViewModel to the attach-files layout, driving the progress bar, the
 * scrolling content, the empty-state image and two empty-state texts. It observes three sources: a
 * loading ObservableBoolean in slot 0, the attachment list LiveData in slot 1 and the screen state
 * LiveData in slot 2. Changes to those sources set bits 0x1, 0x2 and 0x4 of mDirtyFlags;
 * setViewModel sets 0x8 and invalidateAll sets 0x10. executeBindings snapshots and clears those
 * bits, recomputes only the values whose source or view model changed, and writes them to the
 * matching views.
 */
package com.syletia.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.syletia.chat.BindingFields;
import com.syletia.chat.ChatIds;
import com.syletia.chat.ChatStrings;
import com.syletia.chat.attachments.AttachFilesViewModel;
import com.syletia.chat.attachments.AttachmentModel;

import java.util.List;

public class AttachFilesBindingImpl extends AttachFilesBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static  {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bound expressions get fixed slots 6 to 12 in the mapBindings
        // array; slots 0 to 5 hold the bound views, which are found by their binding tags.
        sViewsWithIds.put(ChatIds.contentContainer, 6);
        sViewsWithIds.put(ChatIds.emptyContainer, 7);
        sViewsWithIds.put(ChatIds.listContainer, 8);
        sViewsWithIds.put(ChatIds.attachButton, 9);
        sViewsWithIds.put(ChatIds.appBar, 10);
        sViewsWithIds.put(ChatIds.toolbarLayout, 11);
        sViewsWithIds.put(ChatIds.toolbar, 12);
    }

    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final NestedScrollView nestedScrollView;

    @NonNull
    private final ImageView imageView;

    @NonNull
    private final TextView emptyTitleView;

    @NonNull
    private final TextView emptySubtitleView;

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public AttachFilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private AttachFilesBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count of 3 matches slots 0 to 2 in onFieldChange; array slot 1 is the
        // progress bar, which the base class stores.
        super(bindingComponent, root, 3 ,(Button) bindings[9], (AppBarLayout) bindings[10], (FrameLayout) bindings[7], (LinearLayout) bindings[6], (LinearLayout) bindings[8], (OlxIndefiniteProgressBar) bindings[1], (Toolbar) bindings[12], (CollapsingToolbarLayout) bindings[11]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.nestedScrollView = (NestedScrollView) bindings[2];
        this.nestedScrollView.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.emptyTitleView = (TextView) bindings[4];
        this.emptyTitleView.setTag(null);
        this.emptySubtitleView = (TextView) bindings[5];
        this.emptySubtitleView.setTag(null);
        // progressBar is assigned by the base constructor, so its tag can be cleared only after
        // super returns.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if(mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone lies inside every mask executeBindings tests, so this single
                // assignment forces a full refresh.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered through updateRegistration because it is an Observable, while slots
        // 1 and 2 use updateLiveDataRegistration because they are LiveData; all three report here
        // by slot number.
        switch(localFieldId) {
            case 0 :
                return onChangeLoadingObservable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeAttachmentsData((LiveData<List<AttachmentModel>>) object, fieldId);
            case 2 :
                return onChangeViewModelState((LiveData<AttachFilesViewModel.State>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingObservable(ObservableBoolean LoadingObservable, int fieldId) {
        // Only a whole-object change dirties the loading value; any other field id returns false
        // and schedules nothing.
        if (fieldId == BindingFields.all) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttachmentsData(LiveData<List<AttachmentModel>> AttachmentsData, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized(this) {
                    mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(LiveData<AttachFilesViewModel.State> ViewModelState, int fieldId) {
        if (fieldId == BindingFields.all) {
            synchronized(this) {
                    mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AttachFilesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 is inside all three masks, so a new view model re-registers every slot and
            // recomputes every value.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingFields.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable is not defined by this
        // layout.
        if (BindingFields.viewModel == variableId) {
            setViewModel((AttachFilesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets fresh
        // bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int emptyTitleGravity = 0;
        String emptySubtitleText = null;
        int imageViewVisibility = 0;
        int nestedScrollViewVisibility = 0;
        int progressBarVisibility = 0;
        boolean aBoolean = false;
        List<AttachmentModel> attachmentsData = null;
        boolean inProgress = false;
        AttachFilesViewModel viewModel = this.mViewModel;

        // 0x1f is the union of the three masks below: 0x19 for loading, 0x1a for attachments and
        // 0x1c for state, each combined with the view-model bit 0x8 and the full-invalidation bit
        // 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    ObservableBoolean loadingObservable = viewModel != null ? viewModel.getLoadingObservable() : null;
                    updateRegistration(0, loadingObservable);

                    // A missing view model or a missing observable counts as not loading.
                    aBoolean = loadingObservable != null ? loadingObservable.get() : false;
                if((dirtyFlags & 0x19L) != 0) {
                    if(aBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // The string is resolved through the subtitle view's own resources:
                    // loadingSubtitle while loading, idleSubtitle otherwise.
                    emptySubtitleText = emptySubtitleView.getResources().getString(aBoolean ? ChatStrings.loadingSubtitle : ChatStrings.idleSubtitle);
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                    LiveData<List<AttachmentModel>> attachmentsLiveData = viewModel != null ? viewModel.getAttachments() : null;
                    updateLiveDataRegistration(1, attachmentsLiveData);
                    // The registration above points slot 1 at the current view model's list, or
                    // clears the slot when there is none.
                    attachmentsData = attachmentsLiveData != null ? attachmentsLiveData.getValue() : null;

                    // A null list counts as zero items, so hasAttachments and noAttachments are
                    // always opposites.
                    int attachmentCount = attachmentsData != null ? attachmentsData.size() : 0;
                    boolean hasAttachments = attachmentCount > 0;
                    boolean noAttachments = attachmentCount == 0;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(hasAttachments) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(noAttachments) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // Under the Android Gravity constants, 3 is LEFT and 17 is CENTER. With 2
                    // attachments, the empty texts are left-aligned and the image is GONE; with 0
                    // attachments or a null list, they are centered and the image is VISIBLE.
                    emptyTitleGravity = hasAttachments ? 3 : 17;
                    imageViewVisibility = noAttachments ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                    LiveData<AttachFilesViewModel.State> viewModelState = viewModel != null ? viewModel.getState() : null;
                    updateLiveDataRegistration(2, viewModelState);

                    // Only a State.InProgress value counts as in progress; a null value or any
                    // other state leaves inProgress false.
                    inProgress = (viewModelState != null ? viewModelState.getValue() : null) instanceof AttachFilesViewModel.State.InProgress;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(inProgress) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(inProgress) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // The two visibilities are always opposite: while in progress, the scroll
                    // content is GONE and the progress bar VISIBLE, and the reverse otherwise.
                    nestedScrollViewVisibility = inProgress ? View.GONE : View.VISIBLE;
                    progressBarVisibility = inProgress ? View.VISIBLE : View.GONE;
            }
        }
        // View writes use the same masks as the computations, so a change in one source leaves the
        // views fed by the other sources untouched.
        if ((dirtyFlags & 0x1cL) != 0) {
                this.nestedScrollView.setVisibility(nestedScrollViewVisibility);
                this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                this.imageView.setVisibility(imageViewVisibility);
                // Both empty-state texts share the gravity computed from the attachment count.
                this.emptyTitleView.setGravity(emptyTitleGravity);
                this.emptySubtitleView.setGravity(emptyTitleGravity);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                TextViewBindingAdapter.setText(this.emptySubtitleView, emptySubtitleText);
        }
    }
}

/*
 * Binds a transaction list screen to a TransactionListViewModel: a chip group two-way bound to the
 * view model's status LiveData, a RecyclerView given vertical spacing, and an included empty-state
 * binding that receives the view model. Status changes in either direction set dirty bits.
 * executeBindings pushes the status into the chips, hands the view model to the included binding
 * and then runs that binding's own pending work. Invalidation, pending checks and the lifecycle
 * owner are all forwarded to the included binding, so both rebind together.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.Transaction;
import pl.velvolin.features.safedeal.ui.transaction.list.CheckedStatusKtKt;
import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListViewModel;

public class TransactionListBindingImpl extends TransactionListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Back path of the chip binding: reads which status the chips show and stores it in
     * statusLiveData, which marks bit 0x1. The following rebind passes that status back through
     * setCheckedStatus. Without a view model or LiveData, the chip choice is not stored.
     */
    private InverseBindingListener statusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of CheckedStatus(filterChips)
            //         is viewModel.statusLiveData.setValue(CheckedStatus(filterChips))
            pl.velvolin.features.safedeal.domain.model.Transaction.StatusShort filterChipsGetCheckedStatus = CheckedStatusKtKt.getCheckedStatus(filterChips);
            TransactionListViewModel viewModel = mViewModel;
            boolean viewModelNull = (viewModel) != null;
            if (viewModelNull) {

                androidx.lifecycle.MutableLiveData<pl.velvolin.features.safedeal.domain.model.Transaction.StatusShort> viewModelStatusLiveData = viewModel.getStatusLiveData();

                boolean viewModelStatusLiveDataNull = (viewModelStatusLiveData) != null;
                if (viewModelStatusLiveDataNull) {
                    viewModelStatusLiveData.setValue(filterChipsGetCheckedStatus);
                }
            }
        }
    };
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Bit 0x1 marks statusLiveData, 0x2 the included emptyState binding, 0x4 viewModel and 0x8 a
     * full rebind. The masks 0xd and 0xc in executeBindings combine these.
     */
    private long mDirtyFlags = -1L;

    public TransactionListBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots hold the root at 0, the frame at 1, the RecyclerView at 2, the chip group
        // at 3, the included layout at 5 and the four chips at 6 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TransactionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (com.google.android.material.chip.Chip) bindings[8]
                , (com.google.android.material.chip.Chip) bindings[6]
                , (SafeDealTransactionListBinding) bindings[5]
                , (com.google.android.material.chip.ChipGroup) bindings[3]
                , (com.google.android.material.chip.Chip) bindings[9]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.google.android.material.chip.Chip) bindings[7]
        );
        // Marks this binding as the container of emptyState, whose bindings are then run from here
        // through executeBindingsOn.
        setContainedBinding(this.emptyState);
        this.filterChips.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        this.transactionRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since that work is executed as part of
        // this binding's pass.
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidating emptyState as well means a full rebind here also refreshes everything in
        // the included layout.
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStatus((MutableLiveData<Transaction.StatusShort>) object, fieldId);
            case 1:
                return onChangeEmptyState((SafeDealTransactionListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatus(MutableLiveData<Transaction.StatusShort> ViewModelStatusLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * No mask in executeBindings tests bit 0x2. It only makes a pass run, and that pass ends by
     * executing emptyState's bindings.
     */
    private boolean onChangeEmptyState(SafeDealTransactionListBinding EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding's LiveData observers follow the same
        // lifecycle.
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransactionListViewModel viewModel = mViewModel;
        // field declarations
        pl.velvolin.features.safedeal.domain.model.Transaction.StatusShort viewModelStatusLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<pl.velvolin.features.safedeal.domain.model.Transaction.StatusShort> viewModelStatusLiveData = null;

        // 0xd covers a full rebind, a view-model change or a status change. 0xc below covers only
        // a full rebind or a view-model change, since emptyState needs the view model but not the
        // status.
        if ((dirtyFlags & 0xdL) != 0) {


            if (viewModel != null) {
                // read viewModel.statusLiveData
                viewModelStatusLiveData = viewModel.getStatusLiveData();
            }
            updateLiveDataRegistration(0, viewModelStatusLiveData);


            if (viewModelStatusLiveData != null) {
                // read viewModel.statusLiveData.getValue()
                viewModelStatusLiveDataGetValue = viewModelStatusLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.emptyState.setTransactionItem(viewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs with a null status when there is no view model or no value; setCheckedStatus
            // receives it unchanged.
            CheckedStatusKtKt.setCheckedStatus(this.filterChips, viewModelStatusLiveDataGetValue);
        }
        // Wiring done only on a full rebind: the inverse listener on the chips and a vertical
        // space decoration sized by R.dimen.olx_grid_16, converted to pixels by getDimension.
        if ((dirtyFlags & 0x8L) != 0) {

            CheckedStatusKtKt.setListener(this.filterChips, statusListener);
            androidx.recyclerview.widget.RecyclerView bindingTransactionList = this.transactionRecyclerView;
            com.norravia.databinding.RecyclerExtensionsKt.addVerticalSpaceDecoration(bindingTransactionList, bindingTransactionList.getResources().getDimension(R.dimen.olx_grid_16));
        }
        // Runs last, so emptyState sees the view model set just above.
        executeBindingsOn(emptyState);
    }

    @Override
    public void setViewModel(@Nullable TransactionListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        // Declares one include inside slot 1 (the FrameLayout), binding
        // content_empty_buyer_safedeal into slot 5, and maps the chip ids to slots 6 to 9. These
        // static finals are set here, before any instance maps its bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"content_empty_buyer_safedeal"}, new int[]{5}, new int[]{R.layout.content_empty_buyer_safedeal});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.all, 6);
        sViewsWithIds.put(R.id.waiting, 7);
        sViewsWithIds.put(R.id.accepted, 8);
        sViewsWithIds.put(R.id.rejected, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TransactionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

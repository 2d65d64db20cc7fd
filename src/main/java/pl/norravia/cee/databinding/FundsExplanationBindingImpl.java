/*
 * Fills three explanation texts from three String LiveData values of a view model, each formatted
 * with its own string resource. Every LiveData has its own observer slot and dirty bit, so
 * executeBindings recomputes only the texts whose source changed. Setting a new view model, or
 * invalidating everything, recomputes all three. The setters and change callbacks set flags under
 * synchronized(this), and each pass snapshots and clears them at its start.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public class FundsExplanationBindingImpl extends FundsExplanationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven views that have ids but no expressions occupy slots 4 to 14. Slots 0 to 3 are the
     * scrolling root and the three bound text views, found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgWallet, 4);
        sViewsWithIds.put(R.id.walletTitle, 5);
        sViewsWithIds.put(R.id.walletDescription, 6);
        sViewsWithIds.put(R.id.imageView6, 7);
        sViewsWithIds.put(R.id.refundTitle, 8);
        sViewsWithIds.put(R.id.refundDescription, 9);
        sViewsWithIds.put(R.id.divider3, 10);
        sViewsWithIds.put(R.id.divider4, 11);
        sViewsWithIds.put(R.id.imageView10, 12);
        sViewsWithIds.put(R.id.pointsTitle, 13);
        sViewsWithIds.put(R.id.pointsDescription, 14);
    }
    /**
     * Slot 0, cast to NestedScrollView in the constructor, so a root of another type fails there
     * with ClassCastException.
     */
    private final androidx.core.widget.NestedScrollView scrollRoot;

    public FundsExplanationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the array size, one entry for each slot 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FundsExplanationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count, one for each LiveData slot used by
        // updateLiveDataRegistration. Views are passed in the base constructor's order, not in
        // slot order.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.pointsAmountText.setTag(null);
        this.refundsAmountText.setTag(null);
        this.walletAmountText.setTag(null);
        setRootTag(root);
        // Sets only flag 0x10, which every mask in executeBindings includes, so the first pass
        // computes and sets all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((pl.norravia.fundsexplanation.viewmodel.FundsExplanationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(pl.norravia.fundsexplanation.viewmodel.FundsExplanationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 belongs to each of the masks 0x19, 0x1a and 0x1c, so a new view model
            // re-registers and rebinds all three LiveData slots.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is points, 1 is refunds and 2
        // is wallet. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePointsData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeRefundsData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeWalletData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePointsData(androidx.lifecycle.LiveData<java.lang.String> PointsData, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a value change here and in the two handlers below; any
            // other fieldId returns false without touching the flags.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeRefundsData(androidx.lifecycle.LiveData<java.lang.String> RefundsData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWalletData(androidx.lifecycle.LiveData<java.lang.String> WalletData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step lets a LiveData change during this pass
        // set new bits for a later pass rather than being overwritten.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String pointsDataGetValue = null;
        java.lang.String refundsDataGetValue = null;
        java.lang.String walletDataGetValue = null;
        pl.norravia.fundsexplanation.viewmodel.FundsExplanationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> pointsData = null;
        java.lang.String viewModelWalletBalanceGetValueAndroidStringRefundsAmountExplanationGetViewModelRefundsData = null;
        java.lang.String viewModelWalletAmountGetValueAndroidStringWalletAmountExplanationGetViewModelWalletData = null;
        androidx.lifecycle.LiveData<java.lang.String> refundsData = null;
        java.lang.String viewModelBonusTextGetValueAndroidStringPointsAmountExplanationGetViewModelPointsData = null;
        androidx.lifecycle.LiveData<java.lang.String> walletData = null;

        // 0x1f is all five flags, and each inner mask combines one LiveData bit with 0x8 and 0x10.
        // For example, if only the wallet LiveData changed, dirtyFlags is 0x4. Then 0x4 & 0x19 and
        // 0x4 & 0x1a are zero but 0x4 & 0x1c is not, so only walletAmountText is recomputed and
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // The points text is sourced from getBonusText.
                        pointsData = viewModel.getBonusText();
                    }
                    updateLiveDataRegistration(0, pointsData);


                    if (pointsData != null) {
                        pointsDataGetValue = pointsData.getValue();
                    }
                // If the view model or its LiveData is null, or the LiveData holds no value yet,
                // pointsDataGetValue stays null and is still passed to getString as the format
                // argument. The same holds for the two texts below.
                viewModelBonusTextGetValueAndroidStringPointsAmountExplanationGetViewModelPointsData = pointsAmountText.getResources().getString(R.string.points_amount_explanation, pointsDataGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // refundsAmountText is fed from getWalletBalance.
                        refundsData = viewModel.getWalletBalance();
                    }
                    updateLiveDataRegistration(1, refundsData);


                    if (refundsData != null) {
                        refundsDataGetValue = refundsData.getValue();
                    }
                viewModelWalletBalanceGetValueAndroidStringRefundsAmountExplanationGetViewModelRefundsData = refundsAmountText.getResources().getString(R.string.refunds_amount_explanation, refundsDataGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // walletAmountText is fed from getWalletAmount, a separate LiveData from
                        // the balance read above.
                        walletData = viewModel.getWalletAmount();
                    }
                    updateLiveDataRegistration(2, walletData);


                    if (walletData != null) {
                        walletDataGetValue = walletData.getValue();
                    }
                viewModelWalletAmountGetValueAndroidStringWalletAmountExplanationGetViewModelWalletData = walletAmountText.getResources().getString(R.string.wallet_amount_explanation, walletDataGetValue);
            }
        }
        // Each setText uses the same mask as its computation above. A text view is touched only
        // when its string was recomputed in this pass; otherwise the local string is still null.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsAmountText, viewModelBonusTextGetValueAndroidStringPointsAmountExplanationGetViewModelPointsData);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.refundsAmountText, viewModelWalletBalanceGetValueAndroidStringRefundsAmountExplanationGetViewModelRefundsData);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.walletAmountText, viewModelWalletAmountGetValueAndroidStringWalletAmountExplanationGetViewModelWalletData);
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel points LiveData
        flag 1 (0x2L): viewModel refunds LiveData
        flag 2 (0x4L): viewModel wallet LiveData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}

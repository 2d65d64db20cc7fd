/*
 * Binds one safe-deal transaction row. setSelected and setTransaction store the two inputs, set
 * bits 1 and 2 in mDirtyFlags and request a rebind; executeBindings turns them into the visibility
 * of three buttons. Only the selection flag and the transaction's short status are used, and no
 * text is set. onFieldChange ignores every observable change, so only the setters and
 * invalidateAll cause rebinding.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.model.Transaction;

public class TransactionItemBinding extends ItemSafeDealBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private final CardView cardView;
    private long mDirtyFlags;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.photo, 4);
        // The title id is resolved through another package's R class rather than the app's R.
        sViewsWithIds.put(com.gemius.sdk.R.id.title, 5);
        sViewsWithIds.put(R.id.chevron, 6);
        sViewsWithIds.put(R.id.updatedDate, 7);
        sViewsWithIds.put(R.id.price, 8);
        sViewsWithIds.put(R.id.adStatus, 9);
        sViewsWithIds.put(R.id.delivery_label, 10);
    }

    public TransactionItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private TransactionItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed to the superclass reserves no observed-object slots, which matches
        // onFieldChange never handling a change.
        super(bindingComponent, view, 0, (Button) bindings[3], (TextView) bindings[9], (Button) bindings[1], (ImageView) bindings[6], (TextView) bindings[10], (ImageView) bindings[4], (TextView) bindings[8], (Button) bindings[2], (TextView) bindings[5], (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        this.changeSafeDealAction.setTag(null);
        this.extendSafeDealAction.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.buttonYellow.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough for every visibility update, since executeBindings tests
            // against the mask 7.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean selected = this.mSelected;
        Transaction.StatusShort statusShort = null;
        Transaction transaction = this.mTransaction;
        int buttonsVisibility = 0;
        long selectionFlags = dirtyFlags & 7L;
        boolean notSelected;
        // In each branch one of 256 or 64 is set: selected gives 256 and 32, unselected gives 128
        // and 64. Either way the 0x140 test below passes, so the status is read whenever any input
        // bit is set.
        if (selectionFlags != 0L) {
            if (selectionFlags != 0L) {
                dirtyFlags |= selected ? 256L : 128L;
            }
            notSelected = !selected;
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= notSelected ? 64L : 32L;
            }
        } else {
            notSelected = false;
        }
        // buttons show for a selected waiting transaction, details for an unselected one
        int waiting;
        // A null transaction falls back to statusShort, which is null, so it never counts as
        // waiting and every button ends up hidden.
        if ((0x140L & dirtyFlags) != 0L && (transaction != null ? transaction.getStatusShort() : statusShort) == Transaction.StatusShort.waiting) {
            waiting = 1;
        } else {
            waiting = 0;
        }
        long visibilityFlags = dirtyFlags & 7L;
        int detailsVisibility;
        if (visibilityFlags != 0L) {
            int showDetails;
            // Example: selected true with a waiting status gives showDetails 0 and keeps waiting
            // 1, so buttonsVisibility is 0 and detailsVisibility is 8. Selected false with a
            // waiting status gives buttonsVisibility 8 and detailsVisibility 0.
            if (notSelected) {
                showDetails = waiting;
            } else {
                showDetails = 0;
            }
            if (!selected) {
                waiting = 0;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= showDetails != 0 ? 1024L : 512L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= waiting != 0 ? 16L : 8L;
            }
            // 0 and 8 are the View.VISIBLE and View.GONE values passed to setVisibility below.
            detailsVisibility = showDetails != 0 ? 0 : 8;
            if (waiting == 0) {
                buttonsVisibility = 8;
            }
        } else {
            detailsVisibility = 0;
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.changeSafeDealAction.setVisibility(buttonsVisibility);
            // extendSafeDealAction takes the opposite case to the other two buttons, so at most
            // one of the two groups is visible at any time.
            this.extendSafeDealAction.setVisibility(detailsVisibility);
            this.buttonYellow.setVisibility(buttonsVisibility);
        }
    }

    @Override // pl.norravia.cee.databinding.ItemSafeDealBinding
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            // Bit 1 drives a rebind with the new flag; the transaction already stored is reused as
            // it is.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override // pl.norravia.cee.databinding.ItemSafeDealBinding
    public void setTransaction(Transaction transaction) {
        this.mTransaction = transaction;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.transaction);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            // The cast unboxes to boolean, so a null variable throws NullPointerException instead
            // of clearing the selection.
            setSelected((Boolean) variable);
        }
        else if (BR.transaction == variableId) {
            setTransaction((Transaction) variable);
        }
        else {
            // Returns false for unknown variable ids so the caller knows this binding did not
            // accept the variable.
            variableSet = false;
        }
        return variableSet;
    }
}

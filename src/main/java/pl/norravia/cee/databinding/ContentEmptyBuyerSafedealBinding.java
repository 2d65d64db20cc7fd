/*
 * Binds the transaction list's empty-state layout to a TransactionListViewModel. It observes the
 * model's network state LiveData and shows the root only for a Consented state with enabled set.
 * The root is one click target for the current callback. A new view model or a LiveData change
 * sets a dirty bit and asks for a rebind, in which executeBindings re-registers the LiveData and
 * recomputes visibility. Every superclass view slot is passed as null, so only the description
 * text and the root are held.
 */
package pl.norravia.cee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.domain.state.ConsentState;
import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListViewModel;

/**
 * Binding of the empty transaction list (content_empty_buyer_safedeal), the list screen's included
 * empty state: shown once the list's first page came back empty, a tap on it runs the callback.
 */
public class ContentEmptyBuyerSafedealBinding extends SafeDealTransactionListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.txtDescription, 1);
    }

    @NonNull
    public final TextView txtDescription;

    @NonNull
    private final LinearLayout rootLayout;

    /** 0x1 network state, 0x2 list view model, 0x4 everything. */
    private long dirtyFlags = -1L;

    public ContentEmptyBuyerSafedealBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and txtDescription at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContentEmptyBuyerSafedealBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed LiveData, matching localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null);
        this.txtDescription = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The callback field is read at tap time, so setCallback needs no rebind; a null callback
        // makes the tap do nothing.
        this.rootLayout.setOnClickListener(v -> {
            if (callback != null) callback.invoke();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setCallback(@Nullable kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void setTransactionItem(@Nullable TransactionListViewModel transactionItem) {
        this.transactionItem = transactionItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; executeBindings tests no bit, so any nonzero value gives a
            // full pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /** The variables are set through their setters only; the module's BR has no ids for them. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags without reading them, so each pass recomputes everything whichever bit
        // was set.
        synchronized (this) {
            dirtyFlags = 0;
        }
        LiveData<ConsentState> state = transactionItem != null ? transactionItem.getNetworkState() : null;
        // Re-registered on each pass, so a new view model's state is the one observed.
        updateLiveDataRegistration(0, state);
        ConsentState value = state != null ? state.getValue() : null;
        // Consented carries whether the first page was empty
        boolean empty = value instanceof ConsentState.Consented && ((ConsentState.Consented) value).getEnabled();
        // A null view model, a null value or any other state hides the root.
        rootLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}

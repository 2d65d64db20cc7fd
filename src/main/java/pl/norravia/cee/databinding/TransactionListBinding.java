/*
 * Abstract base binding for the transaction list fragment. It exposes the empty state include,
 * filter chip group, swipe refresh layout and recycler view, plus a view model variable that a
 * subclass binds. inflate() uses the default component and ViewDataBinding.inflateInternal with
 * the caller's parent and attach flag.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListViewModel;

public abstract class TransactionListBinding extends ViewDataBinding {
    public final SafeDealTransactionListBinding emptyState;
    public final ChipGroup filterChips;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView transactionRecyclerView;
    protected TransactionListViewModel mViewModel;

    public abstract void setViewModel(TransactionListViewModel viewModel);

    public static TransactionListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionListBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the layout's binding class extends this one, otherwise
        // ClassCastException is thrown.
        return (TransactionListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_transaction_list, root, attachToRoot, component);
    }

    /**
     * The chip parameters and transactionRecyclerViewLabel are accepted but not stored, so those
     * views are not reachable through this class.
     */
    protected TransactionListBinding(Object bindingComponent, View root, int localFieldCount, Chip chipActive2, Chip chipAll2, SafeDealTransactionListBinding emptyState2, ChipGroup filterChips2, Chip filterChipsActive2, SwipeRefreshLayout swipeRefresh2, RecyclerView transactionRecyclerView2, Chip transactionRecyclerViewLabel) {
        super(bindingComponent, root, localFieldCount);
        this.emptyState = emptyState2;
        this.filterChips = filterChips2;
        this.swipeRefresh = swipeRefresh2;
        this.transactionRecyclerView = transactionRecyclerView2;
    }
}

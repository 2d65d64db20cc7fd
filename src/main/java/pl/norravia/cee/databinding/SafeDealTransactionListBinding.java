/*
 * Abstract binding base for a transaction layout. Of the seventeen views and barriers passed to
 * the constructor, it keeps only the nested scroll view; subclasses implement the two setters that
 * can fill the protected callback and transactionItem fields.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import pl.velvolin.features.safedeal.ui.transaction.list.TransactionListViewModel;

public abstract class SafeDealTransactionListBinding extends ViewDataBinding {
    /**
     * A raw Kotlin Function0, a function that takes no arguments; this class only holds it.
     */
    protected kotlin.jvm.functions.Function0 callback;
    public final NestedScrollView summaryScroll;
    protected TransactionListViewModel transactionItem;
    protected SafeDealTransactionListBinding(Object object, View root, int localFieldCount, Barrier barrier, TextView txtTransactionDate, NestedScrollView nestedScrollView, ImageView imgTransactionDetails, TextView txtTransactionStatus, Barrier barrier2, TextView txtTransactionWithLabel, TextView txtTransactionXI, Barrier barrier3, TextView txtSend, TextView txtReceive, Barrier barrier4, TextView txtTransationXXS, TextView txtDescription, TextView txtSenderLabel, TextView txtDescriptionLabel, TextView txtAmountLabel) {
        super(object, root, localFieldCount);
        // The scroll view arrives as the nestedScrollView parameter and is exposed as
        // summaryScroll.
        this.summaryScroll = nestedScrollView;
    }
    public abstract void setCallback(kotlin.jvm.functions.Function0 callback);
    public abstract void setTransactionItem(TransactionListViewModel transactionItem);
}

/*
 * Binds a pending safe-deal transaction dialog: a title with the formatted price, a description
 * naming the purchased item, and accept, reject and close buttons. A transaction change sets bit
 * 0x8 and refreshes both texts. The three callback setters set bits 0x4, 0x1 and 0x2, which
 * executeBindings never tests, because onViewClick reads the callbacks when a click arrives. Bit
 * 0x10 marks a full rebind and is the only time the three click listeners are attached; each
 * listener carries a source id that onViewClick dispatches on.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.extensions.CurrencyFormatKt;
import pl.velvolin.features.safedeal.domain.model.Transaction;

public class SafeDealTransactionBinding extends PendingTransactionBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The scroll view carries no expression and is found by id into slot 6.
        sViewsWithIds.put(R.id.scroll, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final ImageButton closeButton;
    // listeners
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;

    public SafeDealTransactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SafeDealTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the two buttons and the scroll view are held by the base class; the title,
        // description and close button are private fields set just below.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (ScrollView) bindings[6]
        );
        this.acceptButton.setTag(null);
        this.rejectButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (TextView) bindings[2];
        this.descriptionView.setTag(null);
        this.closeButton = (ImageButton) bindings[3];
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener4 = new ClickListener(this, 2);
        this.clickListener5 = new ClickListener(this, 3);
        this.clickListener6 = new ClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in both masks executeBindings tests (0x10 and 0x18), so a full rebind
                // attaches listeners and refreshes the texts.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void onViewClick(int sourceId , View callbackArg_0) {
        // Source ids 1, 2 and 3 select the stored onAccept, onReject and onCancel callbacks; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onAccept != null
                boolean onAcceptJavaLangObjectNull = false;
                // onAccept
                Function0<Unit> onAccept = this.mOnAccept;



                onAcceptJavaLangObjectNull = (onAccept) != (null);
                // A callback that is still null when the click arrives makes the click a no-op.
                if (onAcceptJavaLangObjectNull) {


                    onAccept.invoke();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onReject != null
                boolean onRejectJavaLangObjectNull = false;
                // onReject
                Function0<Unit> onReject = this.mOnReject;



                onRejectJavaLangObjectNull = (onReject) != (null);
                if (onRejectJavaLangObjectNull) {


                    onReject.invoke();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // onCancel != null
                boolean onCancelJavaLangObjectNull = false;
                // onCancel
                Function0<Unit> onCancel = this.mOnCancel;



                onCancelJavaLangObjectNull = (onCancel) != (null);
                if (onCancelJavaLangObjectNull) {


                    onCancel.invoke();
                }
                break;
            }
        }
    }

    @Override
    public void setOnAccept(@Nullable Function0<Unit> OnAccept) {
        this.mOnAccept = OnAccept;
        synchronized(this) {
            // No view depends on this callback, so the rebind it requests only clears the bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onAccept);
        super.requestRebind();
    }
    @Override
    public void setOnCancel(@Nullable Function0<Unit> OnCancel) {
        this.mOnCancel = OnCancel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onCancel);
        super.requestRebind();
    }
    @Override
    public void setOnReject(@Nullable Function0<Unit> OnReject) {
        this.mOnReject = OnReject;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onReject);
        super.requestRebind();
    }
    @Override
    public void setTransaction(@Nullable Transaction Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.transaction);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Transaction transaction = this.mTransaction;
        Transaction.CostPrice transactionCostPriceValue = null;
        java.lang.String titleViewAndroidStringDeliveryPendingTransactionTitleTransactionCostPricePrice = null;
        // 0x18: a new transaction or a full rebind recomputes both texts.
        long transactionFlags = dirtyFlags & 0x18L;
        java.lang.String descriptionViewAndroidStringDeliveryPendingTransactionItemWasPurchasedTransactionSafeDealAdItemTitleValue;
        if (transactionFlags != 0) {
                Transaction.Ad transactionSafeDealAdItemValue;
                Transaction.Cost transactionCostValue;
                // With a null transaction the ad and cost stay null, yet both strings are still
                // built: the item title argument is null and the price is 0.
                if (transaction != null) {
                    // read transaction.safeDealAdItem
                    transactionSafeDealAdItemValue = transaction.getAd();
                    // read transaction.cost
                    transactionCostValue = transaction.getCost();
                } else {
                    transactionCostValue = null;
                    transactionSafeDealAdItemValue = null;
                }


                // read transaction.safeDealAdItem.title
                java.lang.String transactionSafeDealAdItemTitleValue = transactionSafeDealAdItemValue != null ? transactionSafeDealAdItemValue.getTitle() : null;
                if (transactionCostValue != null) {
                    // read transaction.cost.price
                    transactionCostPriceValue = transactionCostValue.getPrice();
                }

            // The item title is passed as a format argument of the purchased-item string resource,
            // resolved through the description view's resources.
            descriptionViewAndroidStringDeliveryPendingTransactionItemWasPurchasedTransactionSafeDealAdItemTitleValue = descriptionView.getResources().getString(R.string.delivery_pending_transaction_item_was_purchased, transactionSafeDealAdItemTitleValue);
            // read transaction.cost.price.price
            java.lang.String formattedPrice = CurrencyFormatKt.formatPriceInt(transactionCostPriceValue != null ? (int) transactionCostPriceValue.getPrice() : 0);

            // The title resource receives the formatted price string, not the raw number.
            titleViewAndroidStringDeliveryPendingTransactionTitleTransactionCostPricePrice = titleView.getResources().getString(R.string.delivery_pending_transaction_title, formattedPrice);
        } else {
            // The title keeps its null from the declaration here; neither value is used, because
            // the text block below is guarded by the same bits.
            descriptionViewAndroidStringDeliveryPendingTransactionItemWasPurchasedTransactionSafeDealAdItemTitleValue = null;
        }
        // Listeners are attached only on a full rebind, since they depend on no variable.
        // acceptButton sends id 3, rejectButton id 2 and closeButton id 1.
        if ((dirtyFlags & 0x10L) != 0) {

            this.acceptButton.setOnClickListener(clickListener5);
            this.rejectButton.setOnClickListener(clickListener4);
            this.closeButton.setOnClickListener(clickListener6);
        }
        // Both texts are set in the same pass from the same transaction read at the top of the
        // method.
        if (transactionFlags != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleViewAndroidStringDeliveryPendingTransactionTitleTransactionCostPricePrice);
            TextViewBindingAdapter.setText(this.descriptionView, descriptionViewAndroidStringDeliveryPendingTransactionItemWasPurchasedTransactionSafeDealAdItemTitleValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The casts to Function0<Unit> are unchecked: a value that is not a function throws
        // ClassCastException, while a function with another return type passes the cast.
        if (BR.onAccept == variableId) {
            setOnAccept((Function0<Unit>) variable);
        }
        else if (BR.onCancel == variableId) {
            setOnCancel((Function0<Unit>) variable);
        }
        else if (BR.onReject == variableId) {
            setOnReject((Function0<Unit>) variable);
        }
        else if (BR.transaction == variableId) {
            setTransaction((Transaction) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

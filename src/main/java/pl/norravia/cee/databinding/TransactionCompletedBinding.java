/*
 * Drives the completed-transaction screen from TransactionCompletedViewModel. The state LiveData
 * (Error, Loading or Success) picks the message text and which views are visible. The transaction
 * LiveData supplies the recipient's shipping method and the package's cheque number for the
 * shipping views. Both LiveData are observed as local fields 0 and 1, and their changes set dirty
 * bits 1 and 2. The close action, retry action and view-model setters set bits 4, 8 and 16, and
 * invalidateAll sets 32. executeBindings copies and clears the bits, then recomputes state-driven
 * views under mask 49 and transaction-driven views under mask 50.
 */
package pl.norravia.cee.databinding;

import pl.norravia.resources.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pl.norravia.cee.listeners.ClickListener;
import pl.velvolin.features.safedeal.domain.model.Transaction;
import pl.velvolin.features.safedeal.domain.state.TransactionState;
import pl.velvolin.features.safedeal.ui.seller.completed.TransactionCompletedViewModel;
import pl.velvolin.features.safedeal.ui.view.ShippingMethodViews;

public class TransactionCompletedBinding extends ActivityTransactionCompletedBinding implements ClickListener.ClickHandler {

    // Sets of includes and views with ids
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine views are found by id in slots 9 to 17. Slots 1 to 8 are located through layout tags,
     * and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirmed, 9);
        sViewsWithIds.put(R.id.confirmed_image, 10);
        sViewsWithIds.put(R.id.bottom_progressLabel_waybill, 11);
        sViewsWithIds.put(R.id.whatsNext, 12);
        sViewsWithIds.put(R.id.trail_head, 13);
        sViewsWithIds.put(R.id.payment_label, 14);
        sViewsWithIds.put(R.id.payment_details, 15);
        sViewsWithIds.put(R.id.trail_bottom, 16);
        sViewsWithIds.put(R.id.return_label, 17);
    }

    // views
    private final LinearLayout mRootLayout;
    // listeners
    private final android.view.View.OnClickListener mContactClickListener;
    private final android.view.View.OnClickListener mRetryClickListener;
    // variable binding's dirty flags
    private long mDirtyFlags = -1;

    public TransactionCompletedBinding(DataBindingComponent bindingCompone, View view) {
        // The 18 slots cover the root, eight tagged views and nine views mapped by id.
        this(bindingCompone, view, ViewDataBinding.mapBindings(bindingCompone, view, 18, sIncludes, sViewsWithIds));
    }

    private TransactionCompletedBinding(DataBindingComponent bindingCompone, View view, Object[] objArray) {
        // Declares two observable local fields: index 0 for the state LiveData and index 1 for the
        // transaction LiveData.
        super(bindingCompone, view, 2,
                (Barrier) objArray[11],
                (TextView) objArray[9],
                (ImageView) objArray[10],

                (ImageButton) objArray[7],
                (Button) objArray[8],
                (TextView) objArray[15],
                (TextView) objArray[14],
                (TextView) objArray[2],

                (TextView) objArray[4],
                (OlxIndefiniteProgressBar) objArray[3],
                (TextView) objArray[17],
                (TextView) objArray[1],
                (ImageView) objArray[16],

                (ImageView) objArray[13],
                (CardView) objArray[5],
                (TextView) objArray[6],
                (TextView) objArray[12]

        );

        this.closeButton.setTag(null);
        this.actionButton.setTag(null);
        this.mRootLayout = (LinearLayout) objArray[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        this.cardView.setTag(null);
        this.footerText.setTag(null);
        setRootTag(view);
        // onViewClick switches on ids 1 and 2 to tell these two listeners apart.
        this.mContactClickListener = new ClickListener(this, 1);
        this.mRetryClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    private boolean onStateChanged(LiveData<TransactionState> liveData, int i) {
        // Only field id 0, the whole-value change, marks bit 1; any other id returns false and
        // schedules nothing.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onTransactionChanged(MutableLiveData<Transaction> mutableLiveData, int i) {
        // Same rule as onStateChanged, except that a new transaction value marks bit 2.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 matches masks 49 and 50 and the listener check, so a full invalidation
            // rebuilds every view and reattaches both listeners.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onStateChanged((LiveData) obj, i2);
            case 1:
                return onTransactionChanged((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public final void onViewClick(int i, View view) {
        switch (i) {
            case 1:
                // Reads the recipient's shipping method at tap time and passes it to the retry
                // action. If the action, view model, LiveData, current transaction or recipient is
                // missing, the tap is ignored.
                Function1 retryAction = this.onRetryAction;
                TransactionCompletedViewModel transactionCompletedViewModel = this.viewModel;
                boolean hasRetryAction = retryAction != null;
                boolean hasViewModel = transactionCompletedViewModel != null;
                if (hasRetryAction && hasViewModel) {
                    LiveData<Transaction> transactionLiveData = transactionCompletedViewModel.getTransactionLiveData();
                    boolean hasLiveData = transactionLiveData != null;
                    if (hasLiveData) {
                        Transaction value = transactionLiveData.getValue();
                        boolean hasValue = value != null;
                        if (hasValue) {
                            Transaction.Person person = value.getRecipient();
                            boolean hasPerson = person != null;
                            if (hasPerson) {
                                retryAction.invoke(person.getShippingMethod());
                            }
                        }
                    }
                }
                break;

            case 2:
                // Invokes the close action if one is set; any id other than 1 or 2 does nothing.
                Function0 closeAction = this.onCloseAction;
                if (closeAction != null) {
                    closeAction.invoke();
                }
                break;
        }
    }

    @Override
    public void setOnRetryAction(Function1 retry) {
        this.onRetryAction = retry;
        synchronized (this) {
            // Bit 8 here, and bit 4 in setOnCloseAction, fall outside every mask in
            // executeBindings. Changing an action therefore updates no view and only matters at
            // the next tap.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.onRetryAction);
        super.requestRebind();
    }

    @Override
    public void setOnCloseAction(Function0 close) {
        this.onCloseAction = close;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.onCloseAction);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TransactionCompletedViewModel vModel) {
        this.viewModel = vModel;
        synchronized (this) {
            // Bit 16 is in both masks 49 and 50, so a new view model re-registers both LiveData
            // and refreshes every data-driven view.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        String messageText;
        int messageTextStatusIsError;
        int bottomProgressLabelWaybill;
        int hideTitleText;
        long mDirtyFlags;
        String contact;
        int pdCheque;
        Transaction.ShippingMethod personShippingPostingOrShippingMethod;

        TransactionCompletedViewModel transactionCompletedViewModel;

        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        transactionCompletedViewModel = this.viewModel;

        // Mask 51 is 32|16|2|1. When only bit 4 or bit 8 is set, every local keeps its neutral
        // default and no data-driven view is touched.
        if ((mDirtyFlags & 51) != 0) {
            // Mask 49 (32|16|1) selects the state-driven work. For example, flags 1 from a state
            // change match it, while flags 2 from a transaction change do not.
            long mDirtyFlags3 = mDirtyFlags & 49;
            if (mDirtyFlags3 != 0) {
                LiveData<TransactionState> liveData = transactionCompletedViewModel != null
                        ? transactionCompletedViewModel.getState() : null;
                // Re-registering on each pass moves the observer to the current view model's state
                // LiveData, or removes it when the view model is null.
                updateLiveDataRegistration(0, liveData);
                TransactionState value = liveData != null ? liveData.getValue() : null;
                boolean statusIsError = value == TransactionState.Error;
                boolean statusIsLoading = value == TransactionState.Loading;
                boolean statusIsSuccess = value == TransactionState.Success;
                if (mDirtyFlags3 != 0) {
                    // Branch bits 64/128, 4096/8192 and 256/512/1024/2048 only record, for this
                    // pass, which outcome each comparison took.
                    mDirtyFlags |= statusIsError ? 128 : 64;
                }
                if ((49 & mDirtyFlags) != 0) {
                    mDirtyFlags |= statusIsLoading ? 8192 : 4096;
                }
                if ((mDirtyFlags & 49) != 0) {
                    mDirtyFlags |= statusIsSuccess ? 512 | 2048 : 256 | 1024;
                }
                // Any state other than Error, including null, selects the
                // waiting-for-tracking-number text.
                messageText = statusIsError
                        ? this.messageText.getResources().getString(R.string.delivery_waybill_label_error)
                        : this.messageText.getResources().getString(R.string.delivery_transaction_accepted_waiting_tracking_number);
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden views keep their space.
                // Loading shows the progress bar. Success shows the title, status and card and
                // hides the message; any other state reverses those four.
                bottomProgressLabelWaybill = statusIsLoading ? 0 : 4;
                messageTextStatusIsError = statusIsSuccess ? 4 : 0;
                hideTitleText = statusIsSuccess ? 0 : 4;
            } else {
                messageText = null;
                bottomProgressLabelWaybill = 0;
                hideTitleText = 0;
                messageTextStatusIsError = 0;
            }
            // Mask 50 (32|16|2) selects the transaction-driven work; flags 1 alone leaves the
            // shipping views untouched.
            long mDirtyFlags2 = mDirtyFlags & 50;
            if (mDirtyFlags2 != 0) {
                LiveData<Transaction> transactionLiveData = transactionCompletedViewModel != null
                        ? transactionCompletedViewModel.getTransactionLiveData() : null;
                updateLiveDataRegistration(1, transactionLiveData);
                Transaction value = transactionLiveData != null
                        ? transactionLiveData.getValue() : null;
                // Every step tolerates null, so a missing transaction, package, recipient or
                // cheque yields a null shipping method and a null cheque number.
                Transaction.Package pkg = value != null
                        ? value.getPackage() : null;
                Transaction.Person person = value != null
                        ? value.getRecipient() : null;
                Transaction.Cheque cheque = pkg != null
                        ? pkg.getCheque() : null;
                personShippingPostingOrShippingMethod = person != null
                        ? person.getShippingMethod() : null;
                contact = cheque != null ? cheque.getNumber() : null;
                // pdCheque is 1 when no cheque number is available and 0 otherwise; it picks the
                // footer text below.
                pdCheque = contact == null ? 1 : 0;
                if (mDirtyFlags2 != 0) {
                    mDirtyFlags |= pdCheque != 0 ? 32768 : 16384;
                }
            } else {
                personShippingPostingOrShippingMethod = null;
                pdCheque = 0;
                contact = null;
            }
        } else {
            personShippingPostingOrShippingMethod = null;
            hideTitleText = 0;
            messageText = null;
            bottomProgressLabelWaybill = 0;
            pdCheque = 0;
            messageTextStatusIsError = 0;
            contact = null;
        }
        // Example: a null cheque number gives pdCheque 1 and an empty footer text, while "123"
        // gives pdCheque 0 and footer text "123".
        long transactionFlags = 50 & mDirtyFlags;
        // a missing cheque number is shown as an empty text
        String footerText = transactionFlags != 0 ? (pdCheque != 0 ? "" : contact) : null;
        // Listeners are attached only on a full invalidation (bit 32); they read the current
        // actions and view model when tapped.
        if ((mDirtyFlags & 32) != 0L) {
            this.closeButton.setOnClickListener(mContactClickListener);
            this.actionButton.setOnClickListener(mRetryClickListener);

        }

        // Title, status and card all take hideTitleText, so they always appear or disappear
        // together.
        if ((49 & mDirtyFlags) != 0) {
            this.titleText.setVisibility(hideTitleText);

            TextViewBindingAdapter.setText(this.messageText, messageText);

            this.messageText.setVisibility(messageTextStatusIsError);


            this.progressBar.setVisibility(bottomProgressLabelWaybill);
            this.statusText.setVisibility(hideTitleText);
            this.cardView.setVisibility(hideTitleText);
        }

        if (transactionFlags != 0) {
            // These three shipping views are refreshed only when mask 50 matches, so a state
            // change alone keeps their content.
            ShippingMethodViews.setPostingInstructions(this.titleText, personShippingPostingOrShippingMethod);
            ShippingMethodViews.setSendWith(this.statusText, personShippingPostingOrShippingMethod);
            ShippingMethodViews.setShippingProviderWaybillNumber(this.footerText, personShippingPostingOrShippingMethod, footerText);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts the three declared variables; any other id returns false.
        if (BR.onRetryAction == variableId) {
            setOnRetryAction((Function1) variable);
        }
        else if (BR.onCloseAction == variableId) {
            setOnCloseAction((Function0) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((TransactionCompletedViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

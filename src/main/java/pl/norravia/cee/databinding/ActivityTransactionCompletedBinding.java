/*
 * Abstract data-binding class for the transaction-completed screen. inflate builds the view tree
 * from R.layout.activity_transaction_completed through ViewDataBinding.inflateInternal and returns
 * it cast to this type. A concrete subclass implements the three setters, which store the view
 * model and the retry and close callbacks into the protected fields. Eight of the views stay
 * reachable as public fields.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norravia.ui.view.OlxIndefiniteProgressBar;
import com.sirmamobile.prodavalnik.R;

import kotlin.jvm.functions.Function0;
import pl.velvolin.features.safedeal.ui.seller.completed.TransactionCompletedViewModel;

public abstract class ActivityTransactionCompletedBinding extends ViewDataBinding {

    public final ImageButton closeButton;
    public final Button actionButton;
    public final TextView titleText;
    public final TextView messageText;
    public final OlxIndefiniteProgressBar progressBar;
    public final TextView statusText;
    public final CardView cardView;
    public final TextView footerText;

    /**
     * Retry callback that takes one argument. It is declared with the raw Function1 type, so its
     * argument and result types are not checked here.
     */
    protected kotlin.jvm.functions.Function1 onRetryAction;

    protected Function0 onCloseAction;

    protected TransactionCompletedViewModel viewModel;

    /**
     * _localFieldCount tells the base class how many observable fields the concrete subclass
     * tracks.
     */
    protected ActivityTransactionCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  Barrier bottomBarrier, TextView headerText, ImageView headerImage,
                                                  ImageButton closeButton, Button actionButton, TextView subtitleText,
                                                  TextView hintText, TextView titleText, TextView messageText,
                                                  OlxIndefiniteProgressBar progressBar, TextView detailsText,
                                                  TextView statusText, ImageView backgroundImage,
                                                  ImageView illustrationImage, CardView cardView,
                                                  TextView footerText, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.cardView = cardView;
        this.footerText = footerText;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() itself,
     * for example as an activity content view. It uses the app-wide default binding component.
     */
    public static ActivityTransactionCompletedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit binding component. Because the parent is null,
     * the root's layout params are not resolved against any container.
     */
    @Deprecated public static ActivityTransactionCompletedBinding inflate(LayoutInflater inflater,
                                                                          Object obj) {
        return (ActivityTransactionCompletedBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_transaction_completed, null, false, obj);
    }

    public abstract void setOnRetryAction(kotlin.jvm.functions.Function1 onRetryAction);

    public abstract void setOnCloseAction(Function0 onCloseAction);

    public abstract void setViewModel(TransactionCompletedViewModel viewModel);

}

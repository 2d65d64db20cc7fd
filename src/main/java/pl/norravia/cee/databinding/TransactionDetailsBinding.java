/*
 * Declares the bound views, view model and link-click callback of the transaction details layout,
 * and inflates that layout into its concrete binding. The constructor stores a subset of the
 * passed views in generic fields such as amountView and again in descriptive fields such as
 * adTitleView, so many views are reachable through two names. A concrete subclass implements
 * setViewModel and setOnLinkClick.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pl.velvolin.features.safedeal.data.api.hal.HalLink;
import pl.velvolin.features.safedeal.ui.transaction.details.TransactionDetailsViewModel;

public abstract class TransactionDetailsBinding extends ViewDataBinding {


    public final TextView actionLabel;
    public final Button actionButton;
    public final TextView footerLabel;

    public final TextView amountView;
    public final TextView dateView;

    public final ImageView iconView;
    public final TextView labelView;

    public final TextView valueView;
    public final TextView footerValue;

    public final ImageView thumbnailView;
    public final TextView detailView;

    public final TextView priceView;

    public final TextView footerView;
    public final TextView subtitleView;

    public final TextView statusView;

    public final TextView descriptionView;

    public final TextView titleView;

    /**
     * Most of these share their view with a field above, for example rejectButton and
     * actionButton, so text, visibility or listeners set through either name land on the same
     * view.
     */
    public final TextView adTitleView;
    public final TextView personInfoView;
    public final ImageView shippingMethodView;
    public final TextView deliveryAmountView;
    public final TextView deliveryFeeTitleView;
    public final TextView ukrposhtaNoticeView;
    public final TextView itemGrossView;
    public final TextView itemOriginalView;
    public final TextView chequeNumberView;
    public final ImageView shippingMethodLabelView;
    public final TextView shippingSubtitleView;
    public final TextView deliveryNetView;
    public final TextView orderIdView;
    public final Button rejectButton;
    public final TextView shippingTitleView;
    public final TextView totalView;

    /**
     * Protected so the concrete binding can store and read the bound view model.
     */
    protected TransactionDetailsViewModel mViewModel;

    /**
     * Takes a HalLink and returns Unit, the Kotlin form of a callback with no result.
     */
    protected Function1<HalLink, Unit> onLinkClick;

    protected TransactionDetailsBinding(Object _ignored, View root,
                                        int localFieldCount,
                                        Button secondaryButton,
                                        TextView amountLabel,
                                        TextView amountView,
                                        TextView dateView,
                                        ImageView iconView,
                                        TextView dateLabel,
                                        TextView iconLabel,
                                        TextView subtitleView,
                                        TextView titleView,
                                        TextView valueView,
                                        TextView valueLabel,
                                        TextView labelView,
                                        TextView priceView,
                                        TextView footerView,
                                        TextView priceLabel,
                                        TextView descriptionView,
                                        ImageView thumbnailView,
                                        TextView statusView,
                                        TextView actionLabel,
                                        TextView statusLabel,
                                        TextView descriptionLabel,
                                        TextView detailView,
                                        TextView detailLabel,
                                        ImageView detailIcon,
                                        Button actionButton,
                                        NestedScrollView scrollView,
                                        RelativeLayout summaryLayout,
                                        TextView summaryTitle,
                                        TextView summaryValue,
                                        TextView summaryLabel,
                                        GridLayout gridLayout,
                                        TextView footerValue,
                                        TextView footerLabel,
                                        TextView footerHint) {


        // localFieldCount is the number of observable fields the subclass tracks, and it goes
        // straight to ViewDataBinding.
        super(_ignored, root, localFieldCount);

        this.amountView = amountView;
        this.dateView = valueView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.priceView = priceView;
        this.footerView = footerView;
        this.descriptionView = descriptionView;
        this.thumbnailView = thumbnailView;
        this.statusView = statusView;
        this.actionLabel = actionLabel;
        this.detailView = detailView;
        this.actionButton = actionButton;
        this.footerValue = footerValue;
        this.footerLabel = footerLabel;
        // The bound views in the order the subclass lists them.
        this.adTitleView = amountView;
        this.personInfoView = dateView;
        this.shippingMethodView = iconView;
        this.deliveryAmountView = subtitleView;
        this.deliveryFeeTitleView = titleView;
        this.ukrposhtaNoticeView = labelView;
        this.itemGrossView = priceView;
        this.itemOriginalView = footerView;
        this.chequeNumberView = descriptionView;
        this.shippingMethodLabelView = thumbnailView;
        this.shippingSubtitleView = statusView;
        this.deliveryNetView = actionLabel;
        this.orderIdView = detailView;
        // One Button under two names: a click listener set through one replaces any listener set
        // through the other.
        this.rejectButton = actionButton;
        this.shippingTitleView = footerValue;
        // totalView and footerLabel likewise hold a single TextView.
        this.totalView = footerLabel;
    }

    /**
     * Inflates with whatever default DataBindingComponent DataBindingUtil currently holds.
     */
    public static TransactionDetailsBinding inflate(LayoutInflater inflater) {
        return inflateWithObject(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionDetailsBinding inflateWithObject(LayoutInflater inflater,
                                                              Object component) {
        // Inflated with no parent and not attached, so the root gets no parent layout params and
        // the caller must add it to a container.
        return ViewDataBinding.inflateInternal(inflater,
                com.sirmamobile.prodavalnik.R.layout.activity_transaction_details, null, false, component);
    }

    /**
     * Left abstract; the concrete binding that implements setViewModel also implements this
     * setter.
     */
    public abstract void setOnLinkClick(Function1<HalLink, Unit> onLinkClick);

    public abstract void setViewModel(TransactionDetailsViewModel viewModel);
}

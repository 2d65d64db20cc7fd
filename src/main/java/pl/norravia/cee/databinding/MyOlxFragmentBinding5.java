/*
 * Declares the view fields and two variables of a data-binding layout; a concrete subclass
 * supplies setFragment and setViewModel.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import pl.norravia.myolx.data.MyOlxViewModel;
import pl.norravia.myolx.ui.MyOlxFragment;

public abstract class MyOlxFragmentBinding5 extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @Nullable
    public final MyOlxFragmentBinding4 buyPackageButton;
    @NonNull
    public final TextView subtitleText;
    @Nullable
    public final MyOlxBinding2 discountButton;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView badgeIcon;
    @Nullable
    public final MyOlxFragmentBinding postAdButton;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView footerLabel;

    /**
     * Takes seventeen views but keeps eleven. headerStart, actionImage, customHeaderLayout,
     * contentContainer, endValueGuideline and barrier are accepted and dropped, and
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected MyOlxFragmentBinding5(Object bindingComponent, View root, int localFieldCount
            , ImageView icon
            , LinearLayout headerStart
            , TextView titleText
            , ImageView actionImage
            , LinearLayout customHeaderLayout
            , MyOlxFragmentBinding4 buyPackageButton
            , LinearLayout contentContainer
            , TextView subtitleText
            , MyOlxBinding2 discountButton
            , TextView detailText
            , TextView actionText
            , Guideline endValueGuideline
            , ImageView badgeIcon
            , MyOlxFragmentBinding postAdButton
            , TextView footerText
            , TextView footerLabel
            , Barrier barrier) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.buyPackageButton = buyPackageButton;
        this.subtitleText = subtitleText;
        this.discountButton = discountButton;
        this.detailText = detailText;
        this.actionText = actionText;
        this.badgeIcon = badgeIcon;
        this.postAdButton = postAdButton;
        this.footerText = footerText;
        this.footerLabel = footerLabel;
    }

    /**
     * Both setters accept null; mFragment and mViewModel stay null until set.
     */
    public abstract void setFragment(@Nullable MyOlxFragment fragment);

    public abstract void setViewModel(@Nullable MyOlxViewModel viewModel);

    // variables
    @Nullable
    protected MyOlxFragment mFragment;
    @Nullable
    protected MyOlxViewModel mViewModel;
}

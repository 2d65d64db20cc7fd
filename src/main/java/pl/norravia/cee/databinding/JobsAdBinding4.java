/*
 * Declares an abstract binding for a jobs ad page that holds the view references and variables
 * shared by concrete bindings. Subclasses supply the views through the constructor and implement
 * the three setters, which write the protected fields below.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.norravia.ui.view.OlxExpandableTextView;
import com.syletia.olx.jobs.JobsAdViewModel;

import pl.velvolin.fragments.advert.AdPageClickListener;

public abstract class JobsAdBinding4 extends ViewDataBinding {

    /**
     * The seller section and seller info arrive as nested binding objects rather than views, so
     * callers reach their views through those bindings.
     */
    protected JobsAdBinding4(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull LinearLayout contentLayout, @NonNull TextView labelView, @NonNull ConstraintLayout sellerInfoContainer, @NonNull AdLocationBindingBase sellerSection, @NonNull TextView titleView, @NonNull Barrier barrier, @NonNull OlxExpandableTextView descriptionView, @NonNull LinearLayout contactLayout, @NonNull JobsAdAbstractBinding sellerInfoBinding) {
        super(bindingComponent, root, localFieldCount);
        this.sellerInfoContainer = sellerInfoContainer;
        this.sellerSection = sellerSection;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.contactLayout = contactLayout;
        this.sellerInfoBinding = sellerInfoBinding;
    }


    /**
     * These variables are nullable and are written only through subclass setters; reading them
     * before a setter call gives null.
     */
    @Nullable
    protected AdPageClickListener advertFragment;
    @Nullable
    protected JobsAdViewModel viewModel;
    @Nullable
    protected java.lang.Boolean businessFlag;

    @NonNull
    public final LinearLayout contactLayout;
    @NonNull
    public final OlxExpandableTextView descriptionView;
    @NonNull
    public final ConstraintLayout sellerInfoContainer;
    @NonNull
    public final JobsAdAbstractBinding sellerInfoBinding;
    @NonNull
    public final AdLocationBindingBase sellerSection;
    @NonNull
    public final TextView titleView;

    public abstract void setBusinessFlag(@Nullable java.lang.Boolean BusinessFlag);
    public abstract void setAdvertFragment(@Nullable AdPageClickListener AdvertFragment);
    public abstract void setViewModel(@Nullable JobsAdViewModel ViewModel);
}

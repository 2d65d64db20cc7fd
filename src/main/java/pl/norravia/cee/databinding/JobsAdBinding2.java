/*
 * Declares the abstract data-binding base for a job-ad layout. It exposes a description text, an
 * included details binding, a contact row and an ad container, plus a JobsAdViewModel variable
 * whose setter a subclass implements.
 */
package pl.norravia.cee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.solrarel.advertising.baxterandroid.ui.BaxterAdView;
import com.syletia.olx.jobs.JobsAdViewModel;

import pl.velvolin.widgets.NoScrollTextView;
import pl.velvolin.widgets.WrapLayout;

public abstract class JobsAdBinding2 extends ViewDataBinding {

    @NonNull
    public final NoScrollTextView descriptionText;

    /**
     * This field is itself a binding for an included layout, so views inside that layout are
     * reached through it.
     */
    @NonNull
    public final JobsAdDetailsBinding includedLayout;

    @NonNull
    public final LinearLayout contactLayout;

    @NonNull
    public final FrameLayout adContainer;

    @Nullable
    protected JobsAdViewModel viewModel;

    protected JobsAdBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            NoScrollTextView descriptionText, BaxterAdView adView, LinearLayout linearLayout,
            JobsAdDetailsBinding includedLayout, CardView cardView, LinearLayout contactLayout1,
            WrapLayout wrapLayout, FrameLayout adContainer, TextView textView) {
        // Only four of the nine views passed in are kept as fields; the others are accepted and
        // not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.includedLayout = includedLayout;
        this.contactLayout = contactLayout1;
        this.adContainer = adContainer;
    }

    public abstract void setViewModel(@Nullable JobsAdViewModel viewModel);
}

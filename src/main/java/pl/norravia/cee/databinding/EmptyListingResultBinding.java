/*
 * Declares the abstract data-binding base for an empty-listing screen. The screen has a container,
 * three cards with one text each, and a footer row. It has two bindable variables: an
 * EmptyListingViewModel and a Kotlin callback that takes an Integer. A concrete subclass
 * implements both setters. Instances come from inflate, which passes the parent and attach flag
 * through inflateWithComponent to ViewDataBinding.inflateInternal.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import pl.velvolin.fragments.recycler.list.EmptyListingViewModel;

public abstract class EmptyListingResultBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final CardView secondCard;

    @NonNull
    public final CardView thirdCard;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final LinearLayout footerLayout;

    @Nullable
    protected EmptyListingViewModel viewModel;

    /**
     * A Kotlin function from Integer to Unit; it stays null until the subclass setter stores one.
     */
    @Nullable
    protected Function1<Integer, Unit> countCallback;

    protected EmptyListingResultBinding(Object component, View rootView, int count, View includedLayout,
            TextView textView, LinearLayout container, CardView firstCard, CardView secondCard,
            CardView thirdCard, TextView firstText, TextView secondText, TextView thirdText, LinearLayout footerLayout) {
        // includedLayout and textView are accepted but not stored. The remaining eight views
        // become the public final fields.
        super(component, rootView, count);
        this.container = container;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static EmptyListingResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent() in place of a caller-supplied one.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmptyListingResultBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot go straight to the inflater. With a non-null root and true, the
        // new view is added to root. With false, root only supplies layout parameters.
        return (EmptyListingResultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_empty_listing_result, root,
                attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(@Nullable EmptyListingViewModel viewModel);

    /**
     * Implemented by the subclass; the type lets the callback receive a count as an Integer.
     */
    public abstract void setCountCallback(@Nullable Function1<Integer, Unit> countCallback);

}

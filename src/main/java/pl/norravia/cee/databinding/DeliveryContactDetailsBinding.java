/*
 * Abstract base binding for the delivery contact details screen. It holds the root container, step
 * view, title and subtitle texts and toolbar, plus variables that a subclass binds through the
 * abstract setters: a view model, two LiveData strings and a no-argument next-step callback.
 * inflate() goes through the default component and ViewDataBinding.inflateInternal with no parent.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.norravia.ui.widget.StepView;
import com.sirmamobile.prodavalnik.R;

import pl.velvolin.features.safedeal.ui.buyer.contactdetails.ContactDetailsViewModel;

public abstract class DeliveryContactDetailsBinding extends ViewDataBinding {
    public final FrameLayout rootContainer;
    public final StepView stepView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Toolbar toolbar;
    protected ContactDetailsViewModel mViewModel;
    /**
     * Held as LiveData so a subclass can observe it. The setters are abstract, so how changes
     * reach the views depends on the subclass.
     */
    protected LiveData<String> mPrimaryText;
    /**
     * A callback with no arguments that returns Unit.
     */
    protected kotlin.jvm.functions.Function0<kotlin.Unit> mOnNextStep;
    protected LiveData<String> mSecondaryText;

    public abstract void setOnNextStep(kotlin.jvm.functions.Function0<kotlin.Unit> onNextStep);

    public abstract void setPrimaryText(LiveData<String> primaryText);

    public abstract void setSecondaryText(LiveData<String> secondaryText);

    public abstract void setViewModel(ContactDetailsViewModel viewModel);

    public static DeliveryContactDetailsBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeliveryContactDetailsBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // No parent and no attach, so the caller must attach the returned root. The cast holds
        // only if the layout's binding class extends this one.
        return (DeliveryContactDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_delivery_contact_details, null, false, component);
    }

    /**
     * localFieldCount is the number of observable fields the subclass tracks, passed straight to
     * ViewDataBinding.
     */
    protected DeliveryContactDetailsBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootContainer2, StepView stepView2, TextView subtitleText2, TextView titleText2, Toolbar toolbar2) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer2;
        this.stepView = stepView2;
        this.subtitleText = subtitleText2;
        this.titleText = titleText2;
        this.toolbar = toolbar2;
    }
}

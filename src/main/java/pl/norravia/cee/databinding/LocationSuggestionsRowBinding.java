/*
 * Declares the abstract data-binding base for a row with a message text, bound to a no-result
 * distance value and a retry action. The two setters are abstract for a subclass to implement. The
 * getters return whatever those setters stored in the protected fields. Instances come from
 * inflate, which passes the parent and attach flag through to ViewDataBinding.inflateInternal.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import pl.velvolin.data.AdsTotal;

public abstract class LocationSuggestionsRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    /**
     * Returned by getNoResultDistance; it stays null until a subclass setter assigns it.
     */
    @Nullable
    protected AdsTotal.NoResultDistance noResultDistance;

    /**
     * A Kotlin function taking no arguments and returning Unit, returned as is by getRetryAction.
     */
    @Nullable
    protected Function0<Unit> retryAction;

    protected LocationSuggestionsRowBinding(Object bindingComponent, View root, int _localFieldCount, TextView messageText,
            TextView textView, ImageView imageView) {
        // textView and imageView are accepted but not stored; messageText is the only view
        // exposed.
        super(bindingComponent, root, _localFieldCount);
        this.messageText = messageText;
    }

    @NonNull
    public static LocationSuggestionsRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent() in place of a caller-supplied one.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocationSuggestionsRowBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocationSuggestionsRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.location_suggestions_row, root, attachToRoot,
                bindingComponent);
    }

    @Nullable
    public AdsTotal.NoResultDistance getNoResultDistance() {
        // Returns the field directly, so the value is whatever a subclass setter last stored
        // there.
        return noResultDistance;
    }

    @Nullable
    public Function0<Unit> getRetryAction() {
        return retryAction;
    }

    public abstract void setNoResultDistance(@Nullable AdsTotal.NoResultDistance noResultDistance);

    public abstract void setRetryAction(@Nullable Function0<Unit> retryAction);

}

/*
 * Abstract data binding for the activity_delivery_intro_for_seller layout. Both static inflate
 * methods inflate that layout through ViewDataBinding.inflateInternal with no parent and without
 * attaching. The Kotlin no-argument callback reaches the binding only through setListener, which a
 * subclass implements.
 */
package pl.norravia.cee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sirmamobile.prodavalnik.R;

public abstract class DeliveryIntroForSellerBinding extends ViewDataBinding {
    /**
     * Protected slot for the callback given to setListener, so a subclass can read it when
     * binding.
     */
    protected kotlin.jvm.functions.Function0 mListener;

    public abstract void setListener(kotlin.jvm.functions.Function0 listener);

    /**
     * Of its parameters, only obj, view and i are forwarded to ViewDataBinding; the view
     * references are not kept by this class.
     */
    protected DeliveryIntroForSellerBinding(Object obj, View view, int i, ImageView imageView, TextView textView, Barrier barrier, TextView textView2, TextView textView3, Barrier barrier2, TextView textView4, TextView textView5, Barrier barrier3, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        super(obj, view, i);
    }

    public static DeliveryIntroForSellerBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the two-argument form with the default component currently set on
        // DataBindingUtil.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeliveryIntroForSellerBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (DeliveryIntroForSellerBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_delivery_intro_for_seller, null, false, obj);
    }
}

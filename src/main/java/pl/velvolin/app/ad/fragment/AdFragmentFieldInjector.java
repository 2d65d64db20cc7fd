/*
 * Stores an Optional DeliveryFragmentProvider in AdFragment's deliveryFeature; an empty Optional
 * is assigned as is.
 */
package pl.velvolin.app.ad.fragment;

import com.norravia.common.misc.delivery.DeliveryFragmentProvider;

import java.util.Optional;

public final class AdFragmentFieldInjector {
    public static void injectField(AdFragment instance, final Optional<DeliveryFragmentProvider> deliveryFeature) {
        instance.deliveryFeature = deliveryFeature;
    }
}

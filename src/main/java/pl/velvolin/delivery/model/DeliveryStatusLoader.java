/*
 * Uses the id given at construction to ask the API service from ServiceLocator for the status, and
 * returns the Delivery that call yields.
 */
package pl.velvolin.delivery.model;

import android.content.Context;

import app.result.loader.ResultLoader;
import pl.velvolin.data.delivery.Delivery;
import pl.velvolin.logic.auth.ServiceLocator;

/**
 * Loads the status of a delivery.
 */
public class DeliveryStatusLoader extends ResultLoader<Delivery> {

    private String deliveryId;

    public DeliveryStatusLoader(Context context, String deliveryId) {
        super(context);
        this.deliveryId = deliveryId;
    }

    @Override
    public Delivery loadValue() {
        return ServiceLocator.getI2ApiService().getDeliveryStatus(deliveryId);
    }
}

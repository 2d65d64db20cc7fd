package pl.velvolin.delivery.model.storage;

import android.content.Context;

import pl.velvolin.data.delivery.adding.DeliveryUserAddress;
import pl.velvolin.helpers.cache.DeliveryAddressCache;

public class DeliveryAddressStorage {

    private Context context;

    public DeliveryAddressStorage(Context context) {
        this.context = context;
    }

    public static void clearDeliveryStorage() {
        new DeliveryAddressCache().clear("deliveryStorage");
    }

    /**
     * Reads the same "deliveryStorage" key that setDeliveryAddress writes and clearDeliveryStorage
     * clears, so renaming one breaks the other two.
     */
    public DeliveryUserAddress getDeliveryAddress() {
        return new DeliveryAddressCache().load(context, "deliveryStorage", 0);
    }

    public void setDeliveryAddress(DeliveryUserAddress deliveryUserAddress) {
        new DeliveryAddressCache().save(context, "deliveryStorage", deliveryUserAddress);
    }
}

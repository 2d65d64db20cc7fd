/*
 * Reads, writes and clears one DeliveryUserAddress under the key "deliveryStorage", making a new
 * DeliveryAddressCache on each call; reads and writes use the Context given at construction, while
 * clearing is static and needs no Context.
 */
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
        new DeliveryAddressCache().delete("deliveryStorage");
    }

    public DeliveryUserAddress getDeliveryAddress() {
        return new DeliveryAddressCache().read(context, "deliveryStorage", 0);
    }

    public void setDeliveryAddress(DeliveryUserAddress deliveryUserAddress) {
        new DeliveryAddressCache().write(context, "deliveryStorage", deliveryUserAddress);
    }
}

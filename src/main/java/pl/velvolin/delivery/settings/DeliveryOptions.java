/*
 * Typed access to the payment page's values, stored in the page data under the keys below through
 * PageDataAccessor. DeliverySummaryModel reads only the PriceDivision from it. The other accessors
 * cover box size, payment size and cash on delivery, and only isCashOnDelivery has a default.
 */
package pl.velvolin.delivery.settings;

import com.tech.freak.wizardpager.model.Page;

import pl.velvolin.delivery.base.PageDataAccessor;
import pl.velvolin.delivery.fragment.PriceDivision;

/**
 * Delivery options data.
 */
public class DeliveryOptions extends PageDataAccessor {

    private static final String KEY_PAYMENT_SIZE = "payment_size";
    private static final String KEY_BOX_SIZE = "box_size";

    /**
     * The price division is stored as a Parcelable object, so getPriceDivision casts what
     * readParcelable returns.
     */
    private static final String KEY_PRICE_DIVISION = "price_division";
    private static final String KEY_CASH_ON_DELIVERY = "cash_on_delivery";
    private static final String KEY_CASH_ON_DELIVERY_VALUE = "cash_on_delivery_value";
    private static final String KEY_OC_DELIVERY_VALUE = "oc_delivery_value";

    public DeliveryOptions(Page page) {
        super(page);
    }

    public String getBoxSize() {
        return readString(KEY_BOX_SIZE);
    }

    /**
     * Defaults to true, so cash on delivery counts as on until it is set to false.
     */
    public boolean isCashOnDelivery() {
        return readBoolean(KEY_CASH_ON_DELIVERY, true);
    }

    public String getCashOnDeliveryValue() {
        return readString(KEY_CASH_ON_DELIVERY_VALUE);
    }

    public String getOcDeliveryValue() {
        return readString(KEY_OC_DELIVERY_VALUE);
    }

    public String getPaymentSize() {
        return readString(KEY_PAYMENT_SIZE);
    }

    public PriceDivision getPriceDivision() {
        return (PriceDivision) readParcelable(KEY_PRICE_DIVISION);
    }

    public void setBoxSize(String boxSize) {
        writeString(KEY_BOX_SIZE, boxSize);
    }

    public void setCashOnDelivery(boolean cashOnDelivery) {
        writeBoolean(KEY_CASH_ON_DELIVERY, cashOnDelivery);
    }

    public void setCashOnDeliveryValue(String cashOnDeliveryValue) {
        writeString(KEY_CASH_ON_DELIVERY_VALUE, cashOnDeliveryValue);
    }

    public void setOcDeliveryValue(String ocDeliveryValue) {
        writeString(KEY_OC_DELIVERY_VALUE, ocDeliveryValue);
    }

    public void setPaymentSize(String paymentSize) {
        writeString(KEY_PAYMENT_SIZE, paymentSize);
    }

    public void setPriceDivision(PriceDivision priceDivision) {
        writeParcelable(KEY_PRICE_DIVISION, priceDivision);
    }
}

/*
 * Typed getters and setters for the shipping page's values, each stored in the page data under its
 * own key through PageDataAccessor. The shipping details fragment both writes and reads it, and
 * DeliverySummaryModel reads pack count and weight. Only three getters have defaults: delivery
 * type (type_independent), and pack count and weight (both 1). The rest read without a default.
 */
package pl.velvolin.delivery.settings;

import com.tech.freak.wizardpager.model.Page;

import pl.velvolin.data.delivery.adding.AdDelivery;
import pl.velvolin.delivery.base.PageDataAccessor;

/**
 * Delivery bundle data.
 */
public class DeliveryBundle extends PageDataAccessor {

    /**
     * These keys name entries in the page data; renaming one leaves values already stored under
     * the old key unread.
     */
    private static final String KEY_NO_OF_PACKS = "bundle_no_of_packs";
    private static final String KEY_DELIVERY_TYPE = "bundle_delivery_type";
    private static final String KEY_DELIVERY_AD_ID = "bundle_delivery_ad_id";
    /**
     * The chosen ad is kept twice: its id under KEY_DELIVERY_AD_ID and the ad object under this
     * key.
     */
    private static final String KEY_DELIVERY_AD = "bundle_delivery_ad_object";
    private static final String KEY_BOX_OPENING = "bundle_delivery_box_opening";
    private static final String KEY_WEIGHT = "bundle_weight";
    private static final String KEY_DESCRIPTION = "bundle_description";

    public DeliveryBundle(Page page) {
        super(page);
    }

    public String getDeliveryAdId() {
        return readString(KEY_DELIVERY_AD_ID);
    }

    public String getBoxOpening() {
        return readString(KEY_BOX_OPENING);
    }

    public String getDeliveryType() {
        return readString(KEY_DELIVERY_TYPE, "type_independent");
    }

    public String getDescription() {
        return readString(KEY_DESCRIPTION);
    }

    public int getNoOfPacks() {
        return readInt(KEY_NO_OF_PACKS, 1);
    }

    public AdDelivery getDeliveryAd() {
        return (AdDelivery) readParcelable(KEY_DELIVERY_AD);
    }

    public int getWeight() {
        return readInt(KEY_WEIGHT, 1);
    }

    public void setDeliveryAdId(String deliveryAdId) {
        writeString(KEY_DELIVERY_AD_ID, deliveryAdId);
    }

    public void setBoxOpening(String boxOpening) {
        writeString(KEY_BOX_OPENING, boxOpening);
    }

    public void setDeliveryType(String deliveryType) {
        writeString(KEY_DELIVERY_TYPE, deliveryType);
    }

    public void setDescription(String description) {
        writeString(KEY_DESCRIPTION, description);
    }

    public void setNoOfPacks(int noOfPacks) {
        writeInt(KEY_NO_OF_PACKS, noOfPacks);
    }

    public void setDeliveryAd(AdDelivery deliveryAd) {
        writeParcelable(KEY_DELIVERY_AD, deliveryAd);
    }

    public void setWeight(int weight) {
        writeInt(KEY_WEIGHT, weight);
    }
}

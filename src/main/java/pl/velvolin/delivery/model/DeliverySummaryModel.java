/*
 * Holds the preformatted strings of the delivery summary: origin label, both addresses, pack
 * count, weight and three prices. create reads them from the wizard's sender and receiver address
 * pages, shipping page and payment page through their accessor classes. The Parcelable members let
 * the model travel in a Bundle; they write and read the eight fields in the same order.
 */
package pl.velvolin.delivery.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sirmamobile.prodavalnik.R;

import pl.velvolin.delivery.base.AddressPage;
import pl.velvolin.delivery.settings.AddressDataController;
import pl.velvolin.delivery.settings.DeliveryBundle;
import pl.velvolin.delivery.settings.DeliveryOptions;
import pl.velvolin.delivery.fragment.PriceDivision;

public class DeliverySummaryModel implements Parcelable {

    /**
     * Parcelable factory; rebuilds instances through the Parcel constructor.
     */
    public static final Creator<DeliverySummaryModel> CREATOR = new Creator<DeliverySummaryModel>() {
        @Override
        public DeliverySummaryModel createFromParcel(Parcel source) {
            return new DeliverySummaryModel(source);
        }

        @Override
        public DeliverySummaryModel[] newArray(int size) {
            return new DeliverySummaryModel[size];
        }
    };
    /**
     * Heading above the pickup address; create picks it from the sender page.
     */
    private String originLabel;
    private String pickupAddress;
    private String deliveryAddress;
    /**
     * Pack count and weight are stored as text, ready for display.
     */
    private String noOfPacks;
    private String weight;
    /**
     * In create, first is the sender's share, second the receiver's share and third the full
     * price, each formatted with PriceDivision.formatPlain.
     */
    private String firstPrice;
    private String secondPrice;
    private String thirdPrice;

    public DeliverySummaryModel(String originLabel, String pickupAddress, String deliveryAddress,
                                String noOfPacks, String weight, String firstPrice, String secondPrice, String thirdPrice) {

        this.originLabel = originLabel;
        this.pickupAddress = pickupAddress;
        this.deliveryAddress = deliveryAddress;
        this.noOfPacks = noOfPacks;
        this.weight = weight;
        this.firstPrice = firstPrice;
        this.secondPrice = secondPrice;
        this.thirdPrice = thirdPrice;
    }

    public static DeliverySummaryModel create(Context context, DeliveryWizard model) {
        final AddressPage pickupPage = model.getSenderAddressPage();
        final AddressPage deliveryPage = model.getReceiverAddressPage();

        // The variable names are the reverse of the pages they wrap. deliveryController reads the
        // sender page and supplies originLabel and pickupAddress. pickupController reads the
        // receiver page and supplies deliveryAddress.
        final AddressDataController pickupController = new AddressDataController(deliveryPage);
        final AddressDataController deliveryController = new AddressDataController(pickupPage);

        final String pickupTitle = context.getString(R.string.delivery_address_from_office);
        // Uses the parcel pickup label when isNotPost holds for the sender address, otherwise the
        // from-office label.
        final String originLabel = deliveryController.isNotPost()
                ? context.getString(R.string.delivery_address_parcel_pickup) : pickupTitle;

        final String pickupAddress = deliveryController.createDeliveryFragment().format(context);
        final String deliveryAddress = pickupController.createDeliveryFragment().format(context);

        final DeliveryBundle bundleData = new DeliveryBundle(model.getShippingPage());
        // Values that were never set come back as 1 through DeliveryBundle's defaults.
        int noOfPacks = bundleData.getNoOfPacks();
        int weight = bundleData.getWeight();

        final DeliveryOptions paymentData = new DeliveryOptions(model.getPaymentPage());
        // Uses the PriceDivision stored on the payment page; no price is computed here.
        final PriceDivision priceDivision = paymentData.getPriceDivision();

        final String pickupPriceFormatted = priceDivision.formatPlain(priceDivision.getSenderPrice());
        final String deliveryPriceFormatted = priceDivision.formatPlain(priceDivision.getReceiverPrice());
        final String totalPriceFormatted = priceDivision.formatPlain(priceDivision.getFullPrice());

        final DeliverySummaryModel summaryModel = new DeliverySummaryModel(originLabel, pickupAddress, deliveryAddress,
                String.valueOf(noOfPacks), String.valueOf(weight),
                pickupPriceFormatted, deliveryPriceFormatted, totalPriceFormatted);
        return summaryModel;
    }

    public String getNoOfPacks() {
        return noOfPacks;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getSecondPrice() {
        return secondPrice;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getFirstPrice() {
        return firstPrice;
    }

    public String getOriginLabel() {
        return originLabel;
    }

    public String getThirdPrice() {
        return thirdPrice;
    }

    public String getWeight() {
        return weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor, since Parcel values are read back by
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originLabel);
        dest.writeString(this.pickupAddress);
        dest.writeString(this.deliveryAddress);
        dest.writeString(this.noOfPacks);
        dest.writeString(this.weight);
        dest.writeString(this.firstPrice);
        dest.writeString(this.secondPrice);
        dest.writeString(this.thirdPrice);
    }

    protected DeliverySummaryModel(Parcel in) {
        this.originLabel = in.readString();
        this.pickupAddress = in.readString();
        this.deliveryAddress = in.readString();
        this.noOfPacks = in.readString();
        this.weight = in.readString();
        this.firstPrice = in.readString();
        this.secondPrice = in.readString();
        this.thirdPrice = in.readString();
    }
}

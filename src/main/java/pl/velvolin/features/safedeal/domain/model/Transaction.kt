/*
 * Models a delivery order read from the delivery API with kotlinx.serialization and passed between
 * screens as Parcelable. Every property of these data classes has a default, so a JSON object
 * missing a key still decodes to that default, for example status UNKNOWN or an Ad with an empty
 * id. Nested classes hold the ad, the parties, the parcel, costs, payment and links. Status and
 * RejectionReason also carry the string and colour resources that screens show, and the two method
 * enums decode through their own serializers.
 */
package pl.velvolin.features.safedeal.domain.model

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.sirmamobile.prodavalnik.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.features.safedeal.data.api.hal.HalLink
import pl.velvolin.features.safedeal.domain.model.enums.UserType

/**
 * A delivery order between a buyer and a seller, as the delivery API answers it.
 */
@Parcelize
@Serializable
data class Transaction(
    val id: String = "",
    val orderId: String? = null,
    val purchaseId: String? = null,
    val createdAt: String? = null,
    val date: String? = null,
    val status: Status = Status.UNKNOWN,
    val statusDetails: String? = null,
    val statusShort: StatusShort = StatusShort.waiting,
    @Serializable(RejectionReasonSerializer::class)
    val rejectionReason: RejectionReason? = null,
    val ad: Ad = Ad(),
    val seller: User = User(),
    val buyer: User = User(),
    val recipient: Person? = null,
    val sender: Person? = null,
    val contactPerson: Person? = null,
    val deliveryPerson: Person? = null,
    val delivery: Delivery = Delivery(),
    @SerialName("package") val `package`: Package = Package(),
    val shipment: Package = Package(),
    val cost: Cost? = null,
    val payment: Payment? = null,
    @SerialName("_links") val links: Links? = null
) : Parcelable {

    /**
     * Short status the lists filter by.
     */
    @Suppress("EnumEntryName")
    enum class StatusShort { waiting, accepted, rejected }

    /**
     * Detailed status: NEW until paid, MONEY_BLOCKED while the money is held, then ACCEPTED, SENT,
     * DELIVERED or REJECTED.
     */
    enum class Status(
        @StringRes private val buyerMessage: Int?,
        @StringRes private val sellerMessage: Int?,
        @ColorRes val colorRes: Int?
    ) {
        /**
         * Colours group the statuses: yellow while waiting, teal from acceptance to delivery, red
         * on rejection.
         */
        NEW(R.string.delivery_status_waiting_for_payment, R.string.delivery_status_waiting_for_payment, R.color.olx_yellow_primary),
        /**
         * MONEY_BLOCKED is the one status whose text depends on the side: the buyer waits for the
         * seller, and the seller is told the order waits for them.
         */
        MONEY_BLOCKED(R.string.delivery_status_waiting_for_seller, R.string.delivery_status_waiting_for_you, R.color.olx_yellow_primary),
        ACCEPTED(R.string.delivery_status_accepted, R.string.delivery_status_accepted, R.color.olx_teal_primary),
        SENT(R.string.delivery_status_sent, R.string.delivery_status_sent, R.color.olx_teal_primary),
        DELIVERED(R.string.delivery_status_delivered, R.string.delivery_status_delivered, R.color.olx_teal_primary),
        REJECTED(R.string.delivery_status_rejected, R.string.delivery_status_rejected, R.color.olx_red_primary),
        /**
         * UNKNOWN, which is also the default, has no text or colour, so getMessage and colorRes
         * give null.
         */
        UNKNOWN(null, null, null);

        /**
         * Only SELLER gets the seller text; every other user type gets the buyer text. For
         * MONEY_BLOCKED and SELLER the result is delivery_status_waiting_for_you.
         */
        @StringRes
        fun getMessage(userType: UserType): Int? = if (userType == UserType.SELLER) sellerMessage else buyerMessage
    }

    /**
     * Decoded by PaymentMethodSerializer; UNKNOWN is the default in Person and Payment.
     */
    @Serializable(PaymentMethodSerializer::class)
    enum class PaymentMethod { CREDIT_CARD, CASH_ON_DELIVERY, UNKNOWN }

    /**
     * Decoded by ShippingMethodSerializer; UNKNOWN is the default in Person and Delivery.
     */
    @Serializable(ShippingMethodSerializer::class)
    enum class ShippingMethod { NOVAPOSHTA, UKRPOSHTA, JUSTIN, SAINT, UNKNOWN }

    /**
     * Why the order was rejected, read from rejectionReason.reason_code.
     */
    enum class RejectionReason(@StringRes val messageRes: Int?) {
        /**
         * Several reasons share one text. RejectedBySeller and DeliveryRejectedBySeller both show
         * delivery_rejection_by_seller, and both cost changes show
         * delivery_rejection_cost_changed.
         */
        RejectedByBuyer(R.string.delivery_rejection_by_buyer),
        RejectedBySeller(R.string.delivery_rejection_by_seller),
        RejectedByModerator(R.string.delivery_rejection_by_moderator),
        DeliveryRejectedByOffice(R.string.delivery_rejection_by_office),
        DeliveryRejectedBySeller(R.string.delivery_rejection_by_seller),
        DeliveryRejectedByBuyer(R.string.delivery_rejection_by_buyer),
        DeliveryRejectedByPartner(R.string.delivery_rejection_by_partner),
        DeliveryCostChangedSeller(R.string.delivery_rejection_cost_changed),
        DeliveryCostChangedBuyer(R.string.delivery_rejection_cost_changed),
        /**
         * Has no text, so messageRes is null.
         */
        UNKNOWN(null)
    }

    /**
     * The order's ad; id defaults to empty and weight to null.
     */
    @Parcelize
    @Serializable
    data class Ad(
        val id: String = "",
        val title: String? = null,
        val photo: String? = null,
        val weight: Int? = null
    ) : Parcelable

    /**
     * Seller or buyer account; a missing one decodes to an empty id.
     */
    @Parcelize
    @Serializable
    data class User(
        val id: String = "",
        val name: String? = null,
        val phone: String? = null,
        val email: String? = null
    ) : Parcelable

    /**
     * Recipient, sender or contact person of the order.
     */
    @Parcelize
    @Serializable
    data class Person(
        val firstName: String? = null,
        val lastName: String? = null,
        val patronymic: String? = null,
        val name: String? = null,
        val info: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val cityId: String? = null,
        val cityName: String? = null,
        val postOfficeId: String? = null,
        val postOfficeName: String? = null,
        val shippingMethod: ShippingMethod = ShippingMethod.UNKNOWN,
        val paymentMethod: PaymentMethod = PaymentMethod.UNKNOWN
    ) : Parcelable

    /**
     * Holds only the shipping method.
     */
    @Parcelize
    @Serializable
    data class Delivery(val shippingMethod: ShippingMethod = ShippingMethod.UNKNOWN) : Parcelable

    /**
     * The parcel; its cheque carries the tracking number once sent.
     */
    @Parcelize
    @Serializable
    data class Package(val cheque: Cheque? = null) : Parcelable

    /**
     * Both the id and the number may be absent.
     */
    @Parcelize
    @Serializable
    data class Cheque(val id: String? = null, val number: String? = null) : Parcelable

    /**
     * Every amount defaults to 0.0, so a missing price reads as zero rather than absent; only
     * currency stays null.
     */
    @Parcelize
    @Serializable
    data class CostPrice(
        val amount: Double = 0.0,
        val price: Double = 0.0,
        val gross: Double = 0.0,
        val net: Double = 0.0,
        val currency: String? = null
    ) : Parcelable

    /**
     * The five parts default to zero prices, while Transaction.cost itself is null when the whole
     * block is missing.
     */
    @Parcelize
    @Serializable
    data class Cost(
        val price: CostPrice = CostPrice(),
        val item: CostPrice = CostPrice(),
        val delivery: CostPrice = CostPrice(),
        val discount: CostPrice = CostPrice(),
        val total: CostPrice = CostPrice()
    ) : Parcelable

    /**
     * status is a plain string here, unlike Transaction.status; totalAmount and sellerPrice
     * default to zero.
     */
    @Parcelize
    @Serializable
    data class Payment(
        val method: PaymentMethod = PaymentMethod.UNKNOWN,
        val status: String? = null,
        val totalAmount: CostPrice = CostPrice(),
        val sellerPrice: CostPrice = CostPrice(),
        val cheque: Cheque? = null,
        val key: String? = null,
        val paymentId: String? = null
    ) : Parcelable

    @Parcelize
    @Serializable
    data class Link(val href: String? = null) : Parcelable

    /**
     * Read from _links: self and receipt are plain hrefs, and the two actions are HalLink values.
     */
    @Parcelize
    @Serializable
    data class Links(
        val self: Link? = null,
        val receipt: Link? = null,
        val primaryAction: HalLink? = null,
        val secondaryAction: HalLink? = null
    ) : Parcelable
}

/*
 * Exposes one address side of the wizard as typed properties stored in the page's data bundle,
 * each under its own key, so the values last as long as the page data does. addressType chooses
 * between two address shapes: "post", which is also the value when unset, uses the city and an
 * office point, and any other value uses the city plus street-level details.
 * createDeliveryFragment turns the current fields into the matching AddressFormatter, and
 * isOfficePointMachine reports whether the chosen point is a machine.
 */
package pl.velvolin.delivery.settings

import com.tech.freak.wizardpager.model.Page
import pl.velvolin.data.delivery.adding.DeliveryAddress
import pl.velvolin.data.delivery.adding.DeliveryCity
import pl.velvolin.data.delivery.adding.DeliveryPoint
import pl.velvolin.delivery.base.PageDataAccessor
import pl.velvolin.delivery.fragment.address.AddressFormatter
import pl.velvolin.delivery.fragment.address.DeliveryDetails
import pl.velvolin.delivery.fragment.address.DirectAddressFormatter
import pl.velvolin.delivery.fragment.address.PointFormatter

class AddressDataController(page: Page) :
    PageDataAccessor(page) {

    var block: String?
        get() = readString(BUNDLE_DELIVERY_ADDRESS_BL)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_ADDRESS_BL, charSequence)
        }


    var entrance: String?
        get() = readString(BUNDLE_DELIVERY_ADDRESS_EH)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_ADDRESS_EH, charSequence)
        }

    var number: String?
        get() = readString(BUNDLE_DELIVERY_ADDRESS_NUM)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_ADDRESS_NUM, charSequence)
        }

    var other: String?
        get() = readString(BUNDLE_DELIVERY_ADDRESS_OTHER)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_ADDRESS_OTHER, charSequence)
        }

    /**
     * Because POST is the read default, both a fresh page and a page whose type was set to null
     * read back as "post".
     */
    var addressType: String?
        get() = readString(ADDRESS_TYPE, POST)
        set(charSequence) {
            writeString(ADDRESS_TYPE, charSequence)
        }


    var floor: String?
        get() = readString(BUNDLE_DELIVERY_ADDRESS_VH)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_ADDRESS_VH, charSequence)
        }

    /**
     * Null until a city is set; assigning null stores a null entry under the key.
     */
    var city: DeliveryCity?
        get() = readParcelable(BUNDLE_DELIVERY_CITY)
        set(DeliveryCity) {
            writeParcelable(BUNDLE_DELIVERY_CITY, DeliveryCity)
        }

    var officePoint: DeliveryPoint?
        get() = readParcelable(ADDRESS_OFFICE_POINT)
        set(DeliveryPoint) {
            writeParcelable(ADDRESS_OFFICE_POINT, DeliveryPoint)
        }


    var quarter: DeliveryAddress?
        get() = readParcelable(BUNDLE_DELIVERY_QUARTER)
        set(deliveryQuarter) {
            writeParcelable(BUNDLE_DELIVERY_QUARTER, deliveryQuarter)
        }

    var street: DeliveryAddress?
        get() = readParcelable(BUNDLE_DELIVERY_STREET)
        set(deliveryStreet) {
            writeParcelable(BUNDLE_DELIVERY_STREET, deliveryStreet)
        }

    var name: String?
        get() = readString(BUNDLE_DELIVERY_NAME)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_NAME, charSequence)
        }

    var phone: String?
        get() = readString(BUNDLE_DELIVERY_PHONE)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_PHONE, charSequence)
        }

    /**
     * True for every addressType other than "post", including values this class does not name; an
     * unset type reads as post and gives false.
     */
    val isNotPost: Boolean
        get() = POST != addressType
    var apartment: String?
        get() = readString(BUNDLE_DELIVERY_ADDRESS_AP)
        set(charSequence) {
            writeString(BUNDLE_DELIVERY_ADDRESS_AP, charSequence)
        }

    /**
     * False when no office point has been chosen.
     */
    val isOfficePointMachine: Boolean
        get() {
            val DeliveryPoint = officePoint
            return DeliveryPoint != null && DeliveryPoint.isMachine
        }

    companion object {
        /**
         * Every key must stay distinct, because properties sharing a key would overwrite each
         * other in the same bundle. Renaming a key hides values already saved under the old name.
         */
        private const val ADDRESS_TYPE = "address_type"
        private const val POST = "post"
        private const val ADDRESS_OFFICE_POINT = "address_office_point"
        private const val BUNDLE_DELIVERY_ADDRESS_AP = "bundle_delivery_address_ap"
        private const val BUNDLE_DELIVERY_ADDRESS_BL = "bundle_delivery_address_bl"
        private const val BUNDLE_DELIVERY_ADDRESS_EH = "bundle_delivery_address_eh"
        private const val BUNDLE_DELIVERY_ADDRESS_NUM = "bundle_delivery_address_num"
        private const val BUNDLE_DELIVERY_ADDRESS_OTHER = "bundle_delivery_address_other"
        private const val BUNDLE_DELIVERY_ADDRESS_VH = "bundle_delivery_address_vh"
        private const val BUNDLE_DELIVERY_CITY = "bundle_delivery_city"
        private const val BUNDLE_DELIVERY_QUARTER = "bundle_delivery_quarter"
        private const val BUNDLE_DELIVERY_STREET = "bundle_delivery_street"
        private const val BUNDLE_DELIVERY_NAME = "bundle_delivery_name"
        private const val BUNDLE_DELIVERY_PHONE = "bundle_delivery_phone"
    }

    /**
     * The formatter gets the values read at this moment; assigning a property later does not
     * change a formatter that was already built.
     */
    fun createDeliveryFragment(): AddressFormatter {
        return if (POST == addressType) {
            PointFormatter(
                city,
                officePoint
            )
        } else DirectAddressFormatter(
            city,
            DeliveryDetails(
                street,
                quarter,
                number,
                block,
                floor,
                entrance,
                apartment,
                other
            )
        )
    }
}

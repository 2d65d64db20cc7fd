package pl.velvolin.data.openapi

import android.os.Parcel
import android.os.Parcelable

/**
 * The partner site an ad comes from, by its code.
 */
data class Partner(val code: String? = null) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Partners whose ads are answered through the app's own contact form. */
        private val CONTACT_FORM_PARTNERS = setOf("otomoto_pl_form", "imovirtual", "imoplataforma", "storia", "standvirtual")

        /** Partners whose ads are answered on the partner's site, through a contact button. */
        private val CONTACT_BUTTON_PARTNERS = setOf("olxpl", "otodom_pl", "autovit", "mercury", "homsters.kz")

        @JvmField
        val CREATOR = object : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel) = Partner(parcel)

            override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun isPartnerWithContactForm(code: String?): Boolean = code in CONTACT_FORM_PARTNERS

        @JvmStatic
        fun isPartnerWithContactButton(code: String?): Boolean = code in CONTACT_BUTTON_PARTNERS
    }
}

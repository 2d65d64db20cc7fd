/*
 * Models a purchasable variant with pricing, capacity, duration, features and an optional zone.
 * Only the nested FeatureDescription is Parcelable: writeToParcel writes fields in a fixed order,
 * FeatureDescriptionCreator reads them back in that order, and CREATOR exposes the creator to
 * Android.
 */
package com.syletia.olx.monetization.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.syletia.olx.monetization.data.model.Description
import com.syletia.olx.monetization.data.model.FeatureType
import com.syletia.olx.monetization.data.model.VariantType

data class Variant(
    val id: String,
    val type: VariantType,
    val capacity: Int,
    val label: String,
    val duration: Int,
    val features: List<Feature>,
    val featureDescriptions: List<FeatureDescription>,
    val price: String,
    val priceUnit: String,
    val discountedPrice: String?,
    val discountPercentage: String?,
    val priceUnitDiscounted: String?,
    val discountUnitPercentage: String?,
    val descriptions: List<Description>?,
    val zone: Zone?
) {
    data class Feature(
        val key: String,
        val label: String,
        val visible: Boolean
    )

    data class Zone(
        val id: String,
        val label: String,
    )

    data class FeatureDescription(
        val key: String,
        val title: String,
        val description: String,
        val benefits: List<String>,
        val additionalInfo: String?,
        val type: FeatureType
    ) : Parcelable {
        /**
         * Zero: no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Keep this order identical to createFromParcel; any mismatch shifts every later
            // field.
            parcel.writeString(key)
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeStringList(benefits)
            parcel.writeString(additionalInfo)
            // The enum travels by name and returns through valueOf, which throws for an unknown
            // name.
            parcel.writeString(type.name)
        }

        class FeatureDescriptionCreator : Parcelable.Creator<FeatureDescription> {
            /**
             * The !! reads throw if key, title, description, benefits or type come back null.
             */
            override fun createFromParcel(parcel: Parcel) = FeatureDescription(
                parcel.readString()!!, // key
                parcel.readString()!!, // title
                parcel.readString()!!, // description
                parcel.createStringArrayList()!!, // benefits
                parcel.readString(), // additionalInfo
                FeatureType.valueOf(parcel.readString()!!) // type
            )

            /**
             * Returns a null-filled array, as Parcelable.Creator requires.
             */
            override fun newArray(size: Int): Array<FeatureDescription?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeatureDescription> = FeatureDescriptionCreator()
        }
    }
}

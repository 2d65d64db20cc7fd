package pl.velvolin.data.delivery.adding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the new delivery wizard offers: the ads to send for, the extra services and the box sizes.
 */
@Parcelize
class NewDeliveryDefinition(
    val dependandAds: List<AdDelivery>?,
    val servicesOptionDefinitions: List<ServicesParamDefinition>,
    val availablePackageDimensions: List<PackageDimension>
) : Parcelable

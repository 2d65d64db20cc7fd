/*
 * Holds the editable fields of an ad being posted and turns two of them into richer values. Image
 * data arrives as one packed string that getApolloImages splits into image objects, with thumbnail
 * URLs built through the injected posting service and the configured image host. The map position
 * comes from plain coordinates or, failing those, from an encoded location string. Both
 * dependencies are injected lazily through Koin, so a Koin context must be running before
 * getApolloImages is called.
 */
package pl.velvolin.data.adding

import com.syletia.olx.posting.ApolloImage
import com.syletia.olx.posting.PostingService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig
import pl.velvolin.data.MapPositionResponse
import pl.velvolin.data.openapi.safedeal.uapay.ExistingAd
import pl.velvolin.helpers.crypt.LocationCryptHelper

class AddingData(
    var _apolloImages: String? = null,
    var id: String? = null,
    var riakKey: String? = null,
    var title: String? = null,
    var categoryId: String? = null,
    var privateBusiness: String? = null,
    var offerSeek: String? = null,
    var description: String? = null,
    var cityId: String? = null,
    var districtId: String? = null,
    var regionId: String? = null,
    var personName: String? = null,
    var phone: String? = null,
    var emailAddress: String? = null,
    var promotionSmsNumber: String? = null,
    var paymentCode: String? = null,
    var cityLabel: String? = null,
    var params: DataParams? = null,
    var accurateLocation: String? = null,
    var mapLocation: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mapRadius: Long? = null,
    var safedeal: ExistingAd? = null,
    var courier: String? = null
) : KoinComponent {
    private val postingDataProvider by inject<PostingService>()
    private val appConfig by inject<AppConfig>()

    // Images are separated by spaces, each one encoded as "filename,rotation,width,height".
    fun getApolloImages(): List<ApolloImage?> {
        // An empty string returns no images. Without this check, split would yield one empty
        // entry, which fails the size check and becomes a single null.
        if (_apolloImages?.isEmpty() == true) {
            return emptyList()
        }
        return _apolloImages?.let {
            it.split(" ")
                    .map { image ->
                        val components = image.split(",")
                        // Entries with fewer than four parts become null instead of throwing, and
                        // extra parts are ignored.
                        if (components.size < COMPONENTS_SIZE)
                            null
                        else {
                            val filename = components[COMPONENT_FILENAME]
                            // A non-numeric rotation, width or height throws
                            // NumberFormatException. For example, "a.jpg,90,800,600" gives
                            // rotation 90, width 800 and height 600.
                            val rotation = components[COMPONENT_ROTATION].toInt()
                            val width = components[COMPONENT_WIDTH].toLong()
                            val height = components[COMPONENT_HEIGHT].toLong()

                            ApolloImage(
                                width = width,
                                height = height,
                                url = postingDataProvider.getThumbnailUrl(
                                    appConfig.countryConfig.imageHost,
                                    filename,
                                    width.toInt(),
                                    height.toInt()
                                ),
                                filename = filename,
                                rotation = rotation
                            )
                        }
                    }
                    .toList()
        } ?: listOf()
    }

    fun isAccurateLocation(): Boolean {
        // Only the exact string "1" counts as accurate; null or any other value is false.
        return "1" == accurateLocation
    }

    fun getDecodedMapPosition(): MapPositionResponse? {
        // Plain coordinates take priority, but only when both are set. If either is missing, the
        // encoded mapLocation is decrypted instead, and null is returned when that is absent too.
        return if (latitude != null && longitude != null) {
            MapPositionResponse(
                latitude = latitude!!,
                longitude = longitude!!
            )
        } else if (mapLocation != null) {
            LocationCryptHelper.decryptLocation(mapLocation!!)
        } else {
            null
        }
    }

    companion object {

        private const val COMPONENT_FILENAME = 0
        private const val COMPONENT_ROTATION = 1
        private const val COMPONENT_WIDTH = 2
        private const val COMPONENT_HEIGHT = 3
        private const val COMPONENTS_SIZE = 4
    }
}

package pl.velvolin.fragments.postad

/**
 * Upload state of the ad's photos as a whole, checked before the ad is sent.
 */
enum class PhotoSendStatus {
    AllPhotosSent,
    PhotosSendingError,
    StillSendingPhotos
}

@file:JvmName("SafeDealAdStatusKt")

package pl.velvolin.data.openapi.safedeal

/**
 * Null fields become "", false or 0. visible counts as true only when it is exactly "1".
 */
fun SafeDealAdStatusResponse.mapToModel(): SafeDealAdStatus = SafeDealAdStatus(
    id = id ?: "",
    adId = adId ?: "",
    externalUuid = externalUuid ?: "",
    userId = userId ?: "",
    status = status ?: "",
    isVisible = visible == "1",
    internalUuid = internalUuid ?: "",
    isSafedealAvailable = isSafedealAvailable ?: false,
    isAdBlocked = isAdBlocked ?: false,
    isUserBlocked = isUserBlocked ?: false,
    weight = weight ?: 0
)

/*
 * Maps the response to SimpleUserProfile, turning null id and name into "" and a null showPhoto
 * into false.
 */
@file:JvmName("SimpleUserProfileKt")

package pl.velvolin.data.openapi

fun SimpleUserProfileDataResponse.mapToModel(): SimpleUserProfile {
    return SimpleUserProfile(
        id = id ?: "",
        name = name ?: "",
        showPhoto = showPhoto ?: false
    )
}

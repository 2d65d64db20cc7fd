/*
 * Maps a credential-deletion response to its model; isPhone is true only when isPhoneUser equals 1
 * exactly.
 */
package pl.velvolin.settings.responses

import pl.velvolin.settings.models.DeleteUserCredentials

fun DeleteUserCredentialsResponse.mapToModel() = DeleteUserCredentials(
    removeHash = this.removeHash,
    isPhone = this.isPhoneUser == 1
)

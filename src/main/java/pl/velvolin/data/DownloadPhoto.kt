/*
 * Mutable holder for one photo to download: its slot and URL plus optional metadata.
 */
package pl.velvolin.data

class DownloadPhoto (
    var slot: String,
    var url: String,
    var apolloId: String? = null,
    var apolloFilename: String? = null,
    var rotation: Int? = null,
    var width: Long? = null,
    var height: Long? = null
)

/*
 * Plain request body naming a photo slot; riakKey and adId may be null.
 */
package pl.velvolin.data.net.requests

class RemoveUploadedPhotoRequest(var slot: String, var riakKey: String?, var adId: String?, var apolloId: String)

/*
 * Declares the callbacks for photos during posting: upload progress, change notices, removal by
 * position or local path, and starting or cancelling uploads.
 */
package pl.velvolin.fragments.postad

import app.result.callback.listener.SuccessListener
import com.syletia.posting.models.PhotoUploadResponse

interface PhotoUploadListener {
    fun setPhotoProgress(localPath: String?, progressPercentage: Double)
    fun onPhotosChanged()
    fun removePhotoAt(position: Int)
    fun removePhoto(localPath: String?)
    fun uploadPhoto(localPath: String?, photoLoaded: SuccessListener<PhotoUploadResponse?>?, isCompleted: Boolean)
    fun cancelPhotoUpload(localPath: String?)
}

/*
 * Callbacks through which a posting flow reports its start and finish, results, success, error
 * messages, updated fields, the loaded ad and photos.
 */
package pl.velvolin.interfaces

import pl.velvolin.data.NewAdvertPhoto
import pl.velvolin.data.PostingResult
import pl.velvolin.data.openapi.Ad

interface PostingListener {
    fun onStart()
    fun onResult(result: PostingResult)
    fun onSuccess(result: PostingResult)
    fun onError(message: String)
    fun onFieldsUpdated(fields: Map<String, String>)
    fun onAdLoaded(ad: Ad)
    fun onPhotosUpdated(photos: List<NewAdvertPhoto>)
    fun onFinish()
}

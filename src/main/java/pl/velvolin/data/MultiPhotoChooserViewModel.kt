/*
 * Loads the device's image folders from MediaStore and publishes them through LiveData as an
 * array, with an all-photos entry first. fetchImageBuckets launches in the ViewModel scope and
 * calls getImageBuckets, which queries on the IO dispatcher and keeps one ImageBucket per parent
 * directory. It then posts the resulting list.
 */
package pl.velvolin.data

import android.app.Application
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import com.sirmamobile.prodavalnik.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultiPhotoChooserViewModel(application: Application, private val dispatchers: DispatcherProvider) :
    AndroidViewModel(application) {
    val photoFolders: MutableLiveData<Array<ImageBucket>> = MutableLiveData()

    fun fetchImageBuckets() {

        // postValue is used because this block may run off the main thread, depending on the
        // injected dispatcher.
        viewModelScope.launch(dispatchers.dispatcher()) {
            val ctx: Context = getApplication()
            val list = getImageBuckets(ctx).values.toMutableList()
            // The all-photos bucket has no path or first image and always sits at index 0.
            list.add(0, ImageBucket(ctx.getString(R.string.all_photos)))
            photoFolders.postValue(list.toTypedArray())
        }
    }
}

suspend fun getImageBuckets(context: Context): Map<String, ImageBucket> {
    val map = HashMap<String, ImageBucket>()
    val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, //0
        MediaStore.Images.Media.DATA// 1 - path to file
    )
    // If the query throws SecurityException, the buckets gathered so far are returned, which may
    // be none.
    try {
        withContext(Dispatchers.IO) {
            val cursor = context.contentResolver.query(imageUri, projection, null, null, null)
            cursor?.let { c ->
                while (c.moveToNext()) {
                    val displayName = c.getString(c.getColumnIndex(projection[0])) ?: ""
                    val photoPath = c.getString(c.getColumnIndex(projection[1]))
                    photoPath?.let { path ->
                        val file = File(path)
                        val parent = file.parent ?: ""
                        // Only the first existing file seen in each folder is kept. For example,
                        // /a/DCIM/1.jpg followed by /a/DCIM/2.jpg gives one bucket keyed /a/DCIM
                        // with firstImage 1.jpg.
                        if (file.exists() && !map.containsKey(parent)) {
                            map[parent] = ImageBucket(displayName, parent, photoPath)
                        }
                    }
                }
                c.close()
            }
        }
    } catch (e: SecurityException) {
        /*ignored*/
    }
    // The bucket order follows hash map iteration, not query order.
    return map.toMap()
}

/*
 * Shows a gallery picker with a camera option, returns the first photo the user selects as the
 * activity result, and then closes. Photos passed in under "currentPhotos" are handed to the
 * picker fragment. The fragment is added only on first creation and looked up in the container
 * after recreation. The selected photo comes back as the object itself, its path and a media store
 * content URI.
 */
package pl.velvolin.activities

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.MenuItem
import com.google.android.material.R
import androidx.fragment.app.FragmentTransaction
import dagger.hilt.android.AndroidEntryPoint
import pl.velvolin.data.GalleryPhoto
import pl.velvolin.fragments.GalleryWithCameraFragment
import pl.velvolin.fragments.gallery.picker.PhotoPickerFragment
import pl.velvolin.interfaces.GalleryPhotoListener

@AndroidEntryPoint
class PhotoChooseActivity : Hilt_PhotoChooseActivity(), GalleryPhotoListener {

    private var photos = arrayListOf<GalleryPhoto>()

    private var pickerFragment: PhotoPickerFragment? = null

    private fun showGalleryFragment() {
        // The reference is kept so onSaveInstanceState can reach the fragment.
        val photoPickerFragment = GalleryWithCameraFragment.newInstance(photos, 1).also {
            pickerFragment = it
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, photoPickerFragment)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.sirmamobile.prodavalnik.R.layout.activity_simple_content)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (intent.hasExtra("currentPhotos")) {
            photos = intent.getParcelableArrayListExtra("currentPhotos")
                ?: arrayListOf()
        }

        if (savedInstanceState == null) {
            showGalleryFragment()
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up instead of a second one being added.
            pickerFragment = supportFragmentManager.findFragmentById(R.id.container) as GalleryWithCameraFragment?
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Up closes without calling setResult, so the caller receives RESULT_CANCELED.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pickerFragment?.let {
            supportFragmentManager.saveFragmentInstanceState(it)
        }
    }

    /**
     * Any selection returns that photo and ends the activity, so only one photo can be picked per
     * launch.
     */
    override fun onPhotoSelected(fragmentName: String, photo: GalleryPhoto): Boolean {
        returnPhoto(photo)
        return true
    }

    /**
     * Removals need no handling here and are always accepted.
     */
    override fun onPhotoRemoved(fragmentName: String, photo: GalleryPhoto): Boolean {
        return true
    }

    private fun returnPhoto(photo: GalleryPhoto) {
        val intent = Intent()
        intent.putExtra("imageObject", photo as Parcelable)
        intent.putExtra("imagePath", photo.path)
        // The URI is built by appending imageId to the external images content URI, so imageId 42
        // gives that URI followed by "/42".
        intent.putExtra(
            "imageUri",
            Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/${photo.imageId}")
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object
}

/*
 * Runs a multi-photo picker screen that hosts a gallery fragment, keeps a running list of chosen
 * photos as the fragment reports selections and removals, and on Done returns that list to the
 * calling fragment as photo objects, MediaStore URIs and paths. The view model is asked for folder
 * buckets only when the fragment reports that permission was granted. The folder spinner then
 * tells the fragment which folder path to load. After recreation, the selection comes back from
 * the saved instance state, and the fragment is found again by its tag rather than rebuilt.
 */
package pl.velvolin.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.data.GalleryPhoto
import pl.velvolin.data.ImageBucket
import pl.velvolin.data.MultiPhotoChooserViewModel
import pl.velvolin.fragments.GalleryWithCameraFragment
import pl.velvolin.interfaces.GalleryPhotoListener

class MultiPhotoChooseActivity : Hilt_MultiPhotoChooseActivity(), GalleryPhotoListener {

    private val viewModel: MultiPhotoChooserViewModel by viewModel()
    private var galleryFragment: GalleryWithCameraFragment? = null
    /**
     * Current selection: seeded from the launch intent, replaced by the saved copy on recreation
     * and changed by the listener callbacks; this list is what Done hands back.
     */
    private var photos: ArrayList<GalleryPhoto> = arrayListOf()
    private var imageSize: Int = 0
    private var cameraOnStartup: Boolean = false

    private val folderSpinner by lazy {
        findViewById<Spinner>(R.id.folderSpinner)
    }

    private fun loadArguments() {
        intent?.run {
            if (hasExtra(ARG_PHOTOS)) {
                // A missing or null extra falls back to an empty list, so photos is never null.
                photos = getParcelableArrayListExtra(ARG_PHOTOS) ?: arrayListOf()
            }

            if (hasExtra(ARG_IMAGE_SIZE)) {
                // If the key is absent, imageSize stays 0; the 8 is used only when the key exists
                // but does not hold an int.
                imageSize = getIntExtra(ARG_IMAGE_SIZE, 8)
            }
            cameraOnStartup = getBooleanExtra(ARG_CAMERA_ON_STARTUP, false)
            // The camera opens only on the first launch, not after recreation
            removeExtra(ARG_CAMERA_ON_STARTUP)
        }
    }

    private fun createGalleryFragment() = GalleryWithCameraFragment.newInstance(
        photos,
        imageSize,
        cameraOnStartup
    ).apply {
        // A fragment found again by tag after recreation does not pass through this method, so
        // this listener is set only on fragments created here.
        setOnPermissionGrantedListener {
            onGalleryPermissionGranted()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_obs_tab)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        loadArguments()
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag. A new one is created and committed only on first launch or when the lookup
        // fails, which avoids stacking a second fragment in the container.
        galleryFragment = (if (savedInstanceState != null)
            supportFragmentManager.findFragmentByTag("galleryFragment") as? GalleryWithCameraFragment else null)
                ?: createGalleryFragment().also {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.container, it, "galleryFragment")
                            .commit()
                }

        // This runs after loadArguments, so after recreation the saved selection overrides the
        // intent's initial photos.
        savedInstanceState?.let {
            photos = it.getParcelableArrayList(ARG_PHOTOS_LIST) ?: arrayListOf()
        }
        setupFolderSpinner()
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.photo_chooser, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // This closes without a result and calls finish directly, so the fragment's
                // cleanUp is skipped; the method then still returns the superclass's answer.
                finish()
            }
            R.id.action_done -> {
                returnSelectedPhotos()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun returnSelectedPhotos() {
        val intent = Intent()
        val selectedImages = arrayListOf<Uri>()
        val selectedImagePathList = arrayListOf<String>()
        for (photoObject in photos) {
            val imageId = photoObject.imageId
            val imageDir = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // Example: an imageId of 42 gives the external images content URI followed by "/42",
            // with one entry per selected photo in selection order.
            val file = Uri.parse(imageDir.toString() + "/" + imageId.toString())
            selectedImages.add(file)

            val imagePath = photoObject.path
            selectedImagePathList.add(imagePath)
        }

        // The three extras are parallel lists in the same order, so index i refers to the same
        // photo in each.
        intent.putParcelableArrayListExtra("imageObject", photos)
        intent.putParcelableArrayListExtra("imageUri", selectedImages)
        intent.putStringArrayListExtra("imagePath", selectedImagePathList)
        setResult(Activity.RESULT_OK, intent)
        finishPicking()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_IMAGE_SIZE, imageSize)
        outState.putParcelableArrayList(ARG_PHOTOS_LIST, photos)
    }

    /**
     * Both callbacks always report true, whether or not the list changed, and a removal drops only
     * the first equal photo.
     */
    override fun onPhotoSelected(fragmentName: String, photo: GalleryPhoto) = photos.add(photo).run { true }

    override fun onPhotoRemoved(fragmentName: String, photo: GalleryPhoto) = photos.remove(photo).run { true }

    override fun onBackPressed() {
        // Back goes through cleanUp but never calls setResult, so the caller gets no OK result.
        finishPicking()
    }

    private fun finishPicking() {
        galleryFragment?.cleanUp()
        finish()
    }

    companion object Launcher {

        private const val ARG_PHOTOS = "currentPhotos"
        private const val ARG_IMAGE_SIZE = "imageSize"
        private const val ARG_CAMERA_ON_STARTUP = "cameraOnStartup"
        private const val ARG_PHOTOS_LIST = "currentPhotosList"

        /**
         * This entry point never sets the camera extra, so cameraOnStartup stays false for
         * activities started here.
         */
        fun start(from: Fragment, photos: ArrayList<GalleryPhoto>?, imageSize: Int) {
            val intent = Intent(from.context, MultiPhotoChooseActivity::class.java)
            intent.putParcelableArrayListExtra(ARG_PHOTOS, photos)
            intent.putExtra(ARG_IMAGE_SIZE, imageSize)
            from.startActivityForResult(intent, 12396)
        }
    }

    private fun setupFolderSpinner() {
        folderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the same array the adapter was built from, so each spinner
                // row maps to its bucket; when the value is null, nothing is loaded.
                val selectedFolder = viewModel.photoFolders.value?.get(position)
                selectedFolder?.let {
                    galleryFragment?.loadPhotos(it.path)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Each emitted bucket array rebuilds the adapter from the whole array, and the observation
        // is tied to this activity's lifecycle.
        viewModel.photoFolders.observe(
            this,
            Observer<Array<ImageBucket>> { folders ->
                folderSpinner.adapter =
                    ArrayAdapter(
                        ContextThemeWrapper(
                            this@MultiPhotoChooseActivity,
                            R.style.Theme_Olx_Toolbar_Spinner
                        ),
                        android.R.layout.simple_spinner_item,
                        folders
                    ).apply {
                        setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
                    }
            }
        )
    }

    private fun onGalleryPermissionGranted() {
        // This is reached only through the fragment's permission callback, so buckets are never
        // queried before access is granted.
        viewModel.fetchImageBuckets()
    }
}

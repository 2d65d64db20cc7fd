/*
 * Lets the user page through a new advert's photos, rotate one, remove one or move one to the
 * front, and hands the edited list back as the activity result. The list comes from launch's
 * intent extras, or from saved state after recreation. It feeds a pager adapter and is mirrored in
 * a map keyed by local path, so upload broadcasts and delete callbacks can find a photo by its
 * path. Button state follows the shown page through updateButtons, and any change to the list's
 * order or size rebuilds the adapter. The upload receiver lives from onResume to onPause.
 */
package pl.velvolin.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import pl.norravia.android.util.ReceiverHelper
import pl.velvolin.adapters.postad.photos.NewAdvertPhotoPagerAdapter
import pl.velvolin.android.views.indicator.UnderlinePageIndicator
import pl.velvolin.data.NewAdvertPhoto
import pl.velvolin.fragments.postad.PhotoPageFragment
import pl.velvolin.fragments.postad.dialogs.DeleteConfirmDialog
import pl.velvolin.fragments.postad.dialogs.RemovePhotoErrorDialogFragment
import pl.velvolin.tracker2.event.posting.PostingPreviewClick
import pl.velvolin.fragments.lifecycleActivity

class NewAdPhotosActivity : BaseActivity(), DeleteConfirmDialog.PhotoDeleteListener {

    private lateinit var pager: ViewPager
    private lateinit var removeBtn: Button
    private lateinit var rotateBtn: Button
    private lateinit var setAsMainBtn: Button
    private lateinit var mPhotoUploadReceiverHelper: PhotoUploadReceiver

    /**
     * Index of photos by localPath, rebuilt by refreshPhotoMap and trimmed by deletePhoto; it
     * holds the same objects as photos, so the receiver's field updates also show in the list and
     * in the result.
     */
    private var photoMap: MutableMap<String, NewAdvertPhoto> = mutableMapOf()
    private var photos: MutableList<NewAdvertPhoto> = arrayListOf()
    private lateinit var adapter: NewAdvertPhotoPagerAdapter
    /**
     * Last page reported by the indicator, or the starting page; it is written to saved state,
     * while the buttons act on pager.currentItem instead.
     */
    private var currentPosition: Int = 0

    private val safeDealEnabled by inject<Boolean>(named("isSafedeal"))

    /**
     * Set-as-main rebuilds the adapter, so the buttons are refreshed afterwards for whatever page
     * the pager now reports.
     */
    private var clickListener = View.OnClickListener {
        when (it.id) {
            R.id.remove -> {
                removePhoto(pager.currentItem)
            }
            R.id.rotate -> {
                rotatePhoto(pager.currentItem)
            }
            R.id.set_as_main -> {
                setPhotoAsMain(pager.currentItem)
                refreshButtons()
            }
        }
    }

    private var pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
            updateButtons(position)
        }
    }

    /**
     * The result is set before super so it is already in place when the activity finishes.
     */
    override fun onBackPressed() {
        sendResult()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_ad_photos)

        pager = findViewById(R.id.pager)
        val circleIndicator = findViewById<UnderlinePageIndicator>(R.id.circleIndicator)

        pager.pageMargin = 30
        removeBtn = findViewById(R.id.remove)
        rotateBtn = findViewById(R.id.rotate)
        setAsMainBtn = findViewById(R.id.set_as_main)

        removeBtn.setOnClickListener(clickListener)
        rotateBtn.setOnClickListener(clickListener)
        setAsMainBtn.setOnClickListener(clickListener)

        // A fresh start reads the launch extras; a recreation reads the list and position saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            val arguments = intent.extras
            if (arguments != null) {
                // A missing list becomes empty rather than null.
                photos = arguments.getParcelableArrayList<NewAdvertPhoto>("extras_key_advert_photos") ?: arrayListOf()
                currentPosition = arguments.getInt("extras_key_starting_position")
            }

            adapter = NewAdvertPhotoPagerAdapter(supportFragmentManager, photos)
            pager.adapter = adapter

            // Deferred to the pager's message queue so the jump runs after the current pass, once
            // the adapter is attached.
            pager.post { pager.currentItem = currentPosition }

            // Tracked only on a fresh start, so rotations do not count as extra preview clicks.
            PostingPreviewClick(false, safeDealEnabled).track(this)
        } else {
            photos = savedInstanceState.getParcelableArrayList<NewAdvertPhoto>("key_advert_photos") ?: arrayListOf()
            adapter = NewAdvertPhotoPagerAdapter(supportFragmentManager, photos)
            pager.adapter = adapter
            currentPosition = savedInstanceState.getInt("key_current_position")
        }
        // Built after either branch has settled which photos list is in use, so the map points at
        // the same objects.
        refreshPhotoMap()
        supportActionBar?.let {
            it.setTitle(R.string.new_ad_photos)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Page changes reach pageChangeListener through the indicator, which is bound to the pager
        // on the next line.
        circleIndicator.setOnPageChangeListener(pageChangeListener)
        circleIndicator.setViewPager(pager)
        refreshButtons()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the receiver created in the matching onResume.
        mPhotoUploadReceiverHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A new receiver is created on each resume and stored so onPause can unregister that same
        // instance.
        mPhotoUploadReceiverHelper = PhotoUploadReceiver().also { it.register(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because the Bundle API takes that type.
        outState.putParcelableArrayList("key_advert_photos", ArrayList(photos))
        outState.putInt("key_current_position", currentPosition)
    }

    private fun refreshPhotoMap() {
        // If two photos share a localPath, associateBy keeps only the later one.
        photoMap = photos.associateBy { it.localPath }.toMutableMap()
    }

    /**
     * The button is disabled first to stop repeat taps. A sent photo goes through a confirm dialog
     * whose callbacks end in deletePhoto or onPhotoDeleteError. An unsent photo that is not
     * uploading is dropped at once.
     */
    private fun removePhoto(photoIndex: Int) {
        removeBtn.isEnabled = false
        val selectedPhoto = photos[photoIndex]
        if (selectedPhoto.isSent) {
            DeleteConfirmDialog.newInstance(selectedPhoto).show(supportFragmentManager, "delete_dialog")
        } else if (!selectedPhoto.isUploading) {
            deletePhoto(selectedPhoto.localPath)
        }
    }

    /**
     * A photo that is neither sent nor failed gets all three buttons disabled. Otherwise remove
     * and rotate are enabled, and set-as-main is enabled only away from position 0. Example: page
     * 2 holding a sent photo gives all three enabled and the "set as main" label, while page 0
     * always shows the main-photo label.
     */
    private fun updateButtons(position: Int) {
        val selectedPhoto = photos[position]
        if (!selectedPhoto.isSent && !selectedPhoto.isErrorOccurred) {
            removeBtn.isEnabled = false
            rotateBtn.isEnabled = false

            setAsMainBtn.isEnabled = false

            if (position == 0) {
                setAsMainBtn.setText(R.string.photos_main_photo)
            } else {
                setAsMainBtn.setText(R.string.photos_set_as_main)
            }
        } else {
            removeBtn.isEnabled = true
            rotateBtn.isEnabled = true
            if (position == 0) {
                setAsMainBtn.isEnabled = false
                setAsMainBtn.setText(R.string.photos_main_photo)
            } else {
                setAsMainBtn.isEnabled = true
                setAsMainBtn.setText(R.string.photos_set_as_main)
            }
        }
    }

    /**
     * Shared by the click handler, deletePhoto and the upload receiver to resync the buttons with
     * the shown page.
     */
    fun refreshButtons() {
        updateButtons(pager.currentItem)
    }

    /**
     * Removes the photo from both the list and the map. Emptying the list sends the result and
     * closes the screen. Otherwise the adapter is rebuilt and the pager steps back one page:
     * deleting index 3 of 5 shows index 2, while deleting index 0 stays at 0, which now holds the
     * former second photo.
     */
    private fun deletePhoto(path: String) {
        val selectedPhoto = photoMap[path]
        val index = photos.indexOf(selectedPhoto)
        photos.removeAt(index)
        photoMap.remove(path)

        if (photos.isEmpty()) {
            adapter.notifyDataSetChanged()
            sendResult()
            finish()
        } else {
            adapter = NewAdvertPhotoPagerAdapter(supportFragmentManager, photos)
            pager.adapter = adapter
            if (index > 0) {
                val newPosition = index - 1
                pager.post { pager.currentItem = newPosition }
            }
            refreshButtons()
        }
    }

    /**
     * The photo is changed in place and the list order is untouched, so only the visible fragment,
     * if the adapter has one, needs the updated photo.
     */
    private fun rotatePhoto(photoIndex: Int) {
        val photo = photos[photoIndex]
        photo.rotateRight90Degrees()
        val fragment = adapter.getFragmentAt(photoIndex) as PhotoPageFragment?
        fragment?.setPhoto(photo)
    }

    /**
     * Moves the photo to the front, so [A, B, C] with index 2 becomes [C, A, B]; the adapter is
     * rebuilt because positions shift, and photoMap stays valid since the objects are unchanged.
     */
    private fun setPhotoAsMain(photoIndex: Int) {
        photos.add(0, photos.removeAt(photoIndex))
        adapter = NewAdvertPhotoPagerAdapter(supportFragmentManager, photos)
        pager.adapter = adapter
    }

    /**
     * Always reports RESULT_OK with a copy of the list in its current order, which the caller
     * reads under the same key it sent.
     */
    private fun sendResult() {
        val intent = Intent()
        intent.putParcelableArrayListExtra("extras_key_advert_photos", ArrayList(photos))
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onPhotoDeleteConfirmed(photoPath: String) {
        deletePhoto(photoPath)
    }

    /**
     * The error dialog is shown only when offline; the remove button is re-enabled either way so
     * the user can retry.
     */
    override fun onPhotoDeleteError(photoPath: String) {
        if (!isConnected()) {
            RemovePhotoErrorDialogFragment.newInstance().show(supportFragmentManager, "delete_error_dialog")
        }
        removeBtn.isEnabled = true
    }

    /**
     * Matches the broadcast photo to a listed one by localPath and copies its upload fields onto
     * it; unknown paths are ignored, and a missing extra makes requireNotNull throw.
     */
    inner class PhotoUploadReceiver : ReceiverHelper("photo_uploaded_broadcast") {
        override fun handleIntent(context: Context, intent: Intent) {
            val intentPhoto = requireNotNull(intent.getParcelableExtra<Parcelable>("photo_uploaded")) as NewAdvertPhoto
            val photo = photoMap[intentPhoto.localPath]
            if (photo != null) {
                photo.isSent = true
                photo.riakId = intentPhoto.riakId
                photo.serverSlot = intentPhoto.serverSlot
                photo.isUploading = intentPhoto.isUploading
                refreshButtons()
            }
        }
    }

    companion object {
        /**
         * The result returns to the fragment's onActivityResult under request code 8000.
         */
        fun launch(fragment: Fragment, photos: List<NewAdvertPhoto>, startingPosition: Int) {
            val intent = Intent(fragment.lifecycleActivity, NewAdPhotosActivity::class.java)
            intent.putParcelableArrayListExtra("extras_key_advert_photos", ArrayList(photos))
            intent.putExtra("extras_key_starting_position", startingPosition)
            fragment.startActivityForResult(intent, 8000)
        }
    }
}

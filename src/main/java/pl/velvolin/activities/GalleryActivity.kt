package pl.velvolin.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.sirmamobile.prodavalnik.R
import pl.norravia.cee.databinding.PhotoGalleryBinding
import pl.velvolin.adapters.photo.PhotoViewPagerAdapter
import pl.velvolin.adapters.photo2.PhotoGalleryAdapter
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.openapi.AdPhoto

/**
 * Full-screen gallery of an ad's photos, opened on the photo that was tapped. The preview of an
 * ad being posted opens it the same way, without the seller's phones and rating.
 */
class GalleryActivity : BaseActivity() {

    private lateinit var binding: PhotoGalleryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_gallery)
        binding = PhotoGalleryBinding.bind(findViewById(R.id.galleryRoot))

        val ad: Ad? = intent.getParcelableExtra(EXTRA_AD)
        val photos: List<AdPhoto> = ad?.photos
            ?: intent.getStringArrayListExtra(EXTRA_PHOTOS).orEmpty().map { AdPhoto(0, 0, it) }
        val source = PhotoGalleryAdapter().also { it.photos = photos }
        binding.pager.adapter = PhotoViewPagerAdapter(this, source)
        binding.photosCounter.text = photos.size.toString()
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPosition(position, photos.size)
            }
        })
        // The restored pager keeps its own page; only a fresh start goes to the tapped photo.
        val position = if (savedInstanceState == null) intent.getIntExtra(EXTRA_POSITION, 0) else binding.pager.currentItem
        binding.pager.currentItem = position
        showPosition(position, photos.size)
    }

    private fun showPosition(position: Int, count: Int) {
        binding.photoPosition.text = getString(R.string.gallery_position, position + 1, count)
    }

    companion object {
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_PHOTOS = "photos"
        private const val EXTRA_AD = "ad"
        private const val EXTRA_PHONES = "phones"
        private const val EXTRA_AD_POSITION = "adPosition"
        private const val EXTRA_HAS_RATING = "hasRating"
        private const val EXTRA_PREVIEW = "preview"

        /**
         * [photos] are the photo links shown when there is no ad. The ad page passes the
         * seller's phones, the ad's position in its pager and whether the seller has a rating;
         * the posting preview passes [isPreview].
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            position: Int,
            photos: ArrayList<String>?,
            ad: Ad?,
            phones: ArrayList<String>?,
            adPosition: Int?,
            hasRating: Boolean?,
            isPreview: Boolean = false,
        ) {
            val intent = Intent(context, GalleryActivity::class.java).apply {
                putExtra(EXTRA_POSITION, position)
                putStringArrayListExtra(EXTRA_PHOTOS, photos)
                putExtra(EXTRA_AD, ad)
                putStringArrayListExtra(EXTRA_PHONES, phones)
                adPosition?.let { putExtra(EXTRA_AD_POSITION, it) }
                hasRating?.let { putExtra(EXTRA_HAS_RATING, it) }
                putExtra(EXTRA_PREVIEW, isPreview)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Fragment pager with one page per new-advert photo, each page a PhotoPageFragment built from the
 * photo at that position. The adapter keeps the list reference it was given, so the count follows
 * that list's size.
 */
package pl.velvolin.adapters.postad.photos

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment.pager.SparseFragmentPagerAdapter
import pl.velvolin.data.NewAdvertPhoto
import pl.velvolin.fragments.postad.PhotoPageFragment

class NewAdvertPhotoPagerAdapter(fm: FragmentManager, private val photos: List<NewAdvertPhoto>) : SparseFragmentPagerAdapter<PhotoPageFragment>(fm) {
    override fun getCount(): Int {
        return photos.size
    }

    override fun getItem(position: Int): Fragment {
        return PhotoPageFragment.newInstance(photos[position])
    }
}

package pl.velvolin.fragments.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class TitledPagerAdapter(
    fm: FragmentManager,
    context: Context,
    private val titles: List<String>
) : n.a.a.a.c.a<Fragment>(fm) {

    /**
     * Returns the number of titles.
     */
    override fun e(): Int {
        return titles.size
    }

    /**
     * Throws if i is outside the titles list.
     */
    override fun g(i: Int): CharSequence? {
        return titles[i]
    }
}

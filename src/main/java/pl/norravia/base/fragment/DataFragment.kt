package pl.norravia.base.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * A view-less fragment, retained across configuration changes, that keeps a list's loaded items.
 */
class DataFragment<T : Parcelable> : Fragment() {

    val items: ArrayList<T> = arrayListOf()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }
}

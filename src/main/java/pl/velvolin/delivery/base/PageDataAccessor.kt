/*
 * Typed read and write helpers over a wizard Page's data bundle, used by subclasses that expose
 * page fields as properties. Each call goes straight to page.data with nothing cached, so a value
 * written here is seen at once by any other reader of the same page and key.
 */
package pl.velvolin.delivery.base

import android.os.Parcelable
import com.tech.freak.wizardpager.model.Page

abstract class PageDataAccessor(private val page: Page) {

    protected fun readBoolean(key: String?, default: Boolean): Boolean =
        page.data.getBoolean(key, default)

    protected fun readInt(key: String?, default: Int): Int =
        page.data.getInt(key, default)

    /**
     * Returns null when the key is absent; the caller chooses T.
     */
    protected fun <T : Parcelable> readParcelable(key: String?): T? =
        page.data.getParcelable(key)

    protected fun readString(key: String?): String? =
        page.data.getString(key)

    /**
     * Bundle returns default both when the key is absent and when it maps to null.
     */
    protected fun readString(key: String?, default: String?): String {
        return this.page.data.getString(key, default)
    }

    protected fun writeBoolean(key: String?, value: Boolean) {
        this.page.data.putBoolean(key, value)
    }

    protected fun writeInt(key: String?, value: Int) {
        this.page.data.putInt(key, value)
    }

    protected fun writeParcelable(key: String?, value: Parcelable?) {
        this.page.data.putParcelable(key, value)
    }

    protected fun writeString(key: String?, value: String?) {
        this.page.data.putString(key, value)
    }
}

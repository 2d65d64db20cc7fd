/*
 * Extension helpers that let activities start other activities with extras, push fragments onto
 * the back stack, show short toasts, block touches and observe LiveData. Both launch functions
 * build an explicit Intent, copy each map entry through addExtra, start the target and only then
 * finish the caller if asked. Each fragment helper runs one committed transaction and always adds
 * it to the back stack, so Back undoes it.
 */
package pl.velvolin.extensions

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlin.reflect.KClass

/**
 * Only Int, Double, Float, Boolean, String, Long and Parcelable values are written. Null and any
 * other type, such as a List or a Short, is skipped without error, so the started activity finds
 * no extra under that key.
 */
fun Intent.addExtra(key: String, value: Any?) {
    when (value) {
        is Int -> putExtra(key, value)
        is Double -> putExtra(key, value)
        is Float -> putExtra(key, value)
        is Boolean -> putExtra(key, value)
        is String -> putExtra(key, value)
        is Long -> putExtra(key, value)
        is Parcelable -> putExtra(key, value)
    }
}
fun AppCompatActivity.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
fun AppCompatActivity.addFragment(fragment: Fragment, @IdRes containerId: Int, tag: String? = null) {
    supportFragmentManager.commit {
        // The fragment is added without a tag, so here the tag only names the back stack entry.
        add(containerId, fragment)
        addToBackStack(tag)
    }
}
fun Activity.launchActivity(cls: KClass<out Activity>,
                            finishLauncher: Boolean = false,
                            extras: Map<String, Any?>? = null) {
    val intent = Intent(this, cls.java)
    if (extras != null) {
        for ((key, value) in extras) {
            intent.addExtra(key, value)
        }
    }
    startActivity(intent)
    // Finishing after startActivity closes the launcher once the new activity has been started.
    if (finishLauncher) {
        finish()
    }
}
fun AppCompatActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int, tag: String? = null) {
    supportFragmentManager.commit {
        replace(containerId, fragment, tag)
        addToBackStack(tag)
    }
}
fun AppCompatActivity.toggleTouchMode(enabled: Boolean) {
    if (enabled) {
        // Passing true sets FLAG_NOT_TOUCHABLE, so the window stops receiving touches; passing
        // false clears the flag again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
fun Activity.launchActivityForResult(
    cls: KClass<out Activity>,
    requestCode: Int,
    finishLauncher: Boolean = false,
    extras: Map<String, Any?>? = null
) {
    val intent = Intent(this, cls.java)
    if (extras != null) {
        for ((key, value) in extras) {
            intent.addExtra(key, value)
        }
    }
    startActivityForResult(intent, requestCode)
    if (finishLauncher) {
        finish()
    }
}
fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, func: (T) -> Unit) {
    // Each call registers a new observer bound to this owner's lifecycle, so observing the same
    // LiveData twice delivers each value twice.
    liveData.observe(this, FunctionObserver(func))
}

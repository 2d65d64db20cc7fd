package pl.velvolin.fragments.myaccount

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import kotlin.math.roundToInt

private fun withAlpha(color: Int, fraction: Float): Int {
    // Keeps the RGB of color and replaces only its alpha. For example, fraction=0.5 gives 127.5, which
    // rounds to alpha 128.
    return Color.argb((255 * fraction).roundToInt(), Color.red(color), Color.green(color), Color.blue(color))
}

fun ActionBar.setBackgroundAlpha(color: Int, fraction: Float) {
    val colorWithAlpha = withAlpha(color, fraction)
    setBackgroundDrawable(ColorDrawable(colorWithAlpha))

}

fun Toolbar.setBackgroundAlpha(color: Int, fraction: Float) {
    val colorWithAlpha = withAlpha(color, fraction)
    setBackgroundColor(colorWithAlpha)
}

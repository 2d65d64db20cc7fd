/*
 * Top-level view helpers, visible to Java as ViewUtilsKt: one builds a grey hairline divider, the
 * other mirrors one view's visibility onto another.
 */
@file:JvmName("ViewUtilsKt")

package pl.velvolin.widgets

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import pl.norravia.android.util.ViewUtils
import com.sirmamobile.prodavalnik.R

fun createDivider(context: Context, block: (ViewGroup.MarginLayoutParams.() -> Unit)?): View {
    val v = View(context)
    v.setBackgroundColor(ContextCompat.getColor(context, R.color.olx_grey3))
    val size = ViewUtils.dpToPx(1f, context).toInt()
    val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
    // A null block keeps full width, a 1dp height and zero margins.
    block?.invoke(lp)
    v.layoutParams = lp
    return v
}

fun View.duplicateVisibility(target: View){
    // Copies on every global layout of target's tree, not just once.
    target.viewTreeObserver.addOnGlobalLayoutListener {
        this@duplicateVisibility.visibility = target.visibility
    }
}

/*
 * Plain holder for a list row's title, subtitle and icon views, all initially null.
 */
package location

import android.widget.ImageView
import android.widget.TextView

class ItemViews {
    var title: TextView? = null
    var subtitle: TextView? = null
    var icon: ImageView? = null
}

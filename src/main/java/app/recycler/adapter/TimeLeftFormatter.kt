package app.recycler.adapter

import android.widget.TextView
import pl.velvolin.helpers.DateUtils

// endTime is a Unix timestamp in seconds
fun <T> setTimeLeft(textView: TextView, endTime: Long) {
    // Seconds left, negative after endTime. For example, endTime 1000 checked at 1060 s gives -60.
    val timeLeft = endTime - System.currentTimeMillis() / 1000
    textView.text = DateUtils.formatDuration(textView.context, timeLeft)
}

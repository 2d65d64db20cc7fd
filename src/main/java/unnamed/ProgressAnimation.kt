/*
 * Animates a ProgressBar's progress linearly from a start value to an end value.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressAnimation(
    private val progressBar: ProgressBar,
    private val startProgress: Float,
    private val endProgress: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        super.applyTransformation(interpolatedTime, t)
        // With start 20, end 80 and time 0.5, progress is 50; toInt drops any fraction.
        val progress = startProgress + (endProgress - startProgress) * interpolatedTime
        progressBar.progress = progress.toInt()
    }

}

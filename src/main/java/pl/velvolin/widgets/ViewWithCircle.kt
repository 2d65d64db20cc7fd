/*
 * Custom view that draws a vertical line through a hollow, anti-aliased circle, centred on the
 * view's width. The mode setters choose whether the segment above the circle, below it, both or
 * neither is drawn. Radius, top offset, stroke width and colour come from XML attributes. Width
 * and height are cached in onSizeChanged for onDraw to use.
 */
package pl.velvolin.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import pl.norravia.android.util.ViewUtils
import pl.norravia.resources.R

class ViewWithCircle @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private lateinit var linePaint: Paint
    private lateinit var circlePaint: Paint
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var topOffset: Float = 0.0f
    private var circleRadius: Float = 6.0f
    private var strokeWidth: Float = 2.0f
    private var hideTopLine: Boolean = false
    private var hideBottomLine: Boolean = false

    init {
        initAttributes(context, attrs)
    }

    /**
     * Both paints exist only after this runs, and setStrokeColor relies on that.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        var strokeColor = Color.BLACK
        context.obtainStyledAttributes(attrs, R.styleable.ViewWithCircle, 0, 0).apply {
            // Styleable indices: 0 is the radius, 1 the colour, 2 the stroke width and 3 the top
            // offset. Without an attribute, the radius becomes 6dp in pixels, so the field's 6.0f
            // is always replaced. topOffset and strokeWidth keep their raw pixel defaults of 0 and
            // 2.
            circleRadius = getDimension(0, ViewUtils.dpToPx(6f, context))
            topOffset = getDimension(3, topOffset)
            strokeWidth = getDimension(2, strokeWidth)

            strokeColor = getColor(1, Color.BLACK)
            recycle()
        }
        // The line paint is neither stroked nor anti-aliased; only the circle paint sets those.
        linePaint = Paint().apply {
            this.strokeWidth = this@ViewWithCircle.strokeWidth
        }

        circlePaint = Paint().apply {
            this.strokeWidth = this@ViewWithCircle.strokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        // the color can only be applied once both paints exist
        setStrokeColor(strokeColor)
        setFinished(true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division: a width of 25 puts the centre at x = 12.
        val halfWidth = viewWidth / 2
        // Half the stroke is added so the circle's outer edge is not cut off at the top. Example
        // with topOffset 4, radius 6 and stroke 2: the top line ends at y 5, the circle centre is
        // at y 11, and the bottom line starts at y 17. Both lines therefore meet the circle's
        // outline.
        val strokeHalfWidth = strokeWidth/2

        // draw line top
        if (!hideTopLine)
            canvas.drawLine(halfWidth.toFloat(), 0f, halfWidth.toFloat(), topOffset + strokeHalfWidth, linePaint)
        // draw line bottom
        if (!hideBottomLine)
            canvas.drawLine(halfWidth.toFloat(), topOffset + circleRadius + circleRadius + strokeHalfWidth, halfWidth.toFloat(), viewHeight.toFloat(), linePaint)
        // draw circle
        canvas.drawCircle(halfWidth.toFloat(), topOffset + circleRadius + strokeHalfWidth, circleRadius, circlePaint)
    }

    /**
     * Before the first layout both sizes are 0, so onDraw would place everything at x = 0.
     */
    override fun onSizeChanged(xNew: Int, yNew: Int, xOld: Int, yOld: Int) {
        super.onSizeChanged(xNew, yNew, xOld, yOld)
        this.viewWidth = xNew
        this.viewHeight = yNew
    }

    fun setFinished(finished: Boolean) {
        circlePaint.style = Paint.Style.STROKE
    }

    /**
     * The mode setters only flip the two hide flags. They do not call invalidate, so a change
     * appears on the next redraw.
     */
    fun setModeBottom() {
        hideTopLine = false
        hideBottomLine = true
    }

    fun setModeMiddle() {
        hideTopLine = false
        hideBottomLine = false
    }

    fun setModeSingle() {
        hideTopLine = true
        hideBottomLine = true
    }

    fun setModeTop() {
        hideTopLine = true
        hideBottomLine = false
    }

    /**
     * The colour goes to both paints, and there is no invalidate here either.
     */
    fun setStrokeColor(@ColorInt color: Int) {
        linePaint.color = color
        circlePaint.color = color
    }

    companion object {
    }
}

/*
 * Draws a fixed-size circular ring with an arc filled in proportion to the current step, and
 * centres text such as 2/4 inside it. Setting currentStep updates the text at once and animates
 * the arc from where it is drawn toward the new step, each frame storing the value and
 * invalidating. Setting stepsCount redraws the arc and text without animation.
 */
package com.norravia.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.res.ColorIds
import app.res.DimenIds
import app.res.StyleIds

class StepView constructor(context: Context, attrs: AttributeSet) :
    TextView(context, attrs, 0, StyleIds.stepViewDefault) {
    /**
     * Step the arc is drawn at; it trails currentStep while an animation runs.
     */
    private var animatedStep = 1f

    var stepsCount: Int = 4
        set(value) {
            field = value
            updateText();
            invalidate();
        }

    var currentStep: Int = 1
        set(currentStep) {
            field = currentStep
            updateText()
            // Each animation frame is passed to set_currentStep.
            // The animation starts from animatedStep, so a new step continues from the arc as
            // currently drawn.
            val anim = ValueAnimator.ofFloat(animatedStep, currentStep.toFloat())
            anim.addUpdateListener { set_currentStep(it.animatedValue as Float) }
            anim.interpolator = DecelerateInterpolator()
            anim.start()
        }

    private fun createPaint(color: Int, strokeDp: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ResourcesCompat.getColor(resources, color, context.theme)
        style = Paint.Style.STROKE
        // Stroke widths are given in dp and scaled by screen density to pixels.
        strokeWidth = strokeDp * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    private val backgroundPaint = createPaint(ColorIds.stepTrack, 3f)
    private val progressPaint = createPaint(ColorIds.stepProgress, 5f)

    init {
        gravity = Gravity.CENTER
        updateText()
    }

    private fun updateText() {
        text = "$currentStep/$stepsCount"
    }

    // Target of the "_currentStep" animation.
    private fun set_currentStep(currentStep: Float) {
        animatedStep = currentStep
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val saveCount = canvas.save()
        try {
            // rotate
            canvas.rotate(-90f)
            // After the quarter turn, this shift brings the drawing back into view, so arc angle 0
            // points up and the sweep runs clockwise; it relies on the view being square, as
            // onMeasure makes it.
            canvas.translate(-canvas.width.toFloat(), 0f)

            // draw in rotated canvas
            val margin = progressPaint.strokeWidth / 2
            canvas.drawArc(
                margin,
                margin,
                canvas.width - margin,
                canvas.height - margin,
                0f,
                360f,
                false,
                backgroundPaint
            )
            // Sweep is the fraction of steps done, e.g. animatedStep 2 of 4 gives 180 degrees.
            canvas.drawArc(
                margin,
                margin,
                canvas.width - margin,
                canvas.height - margin,
                0f,
                (animatedStep / stepsCount) * 360f,
                false,
                progressPaint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
        // Text is drawn after the canvas is restored, so it stays upright over the ring.
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs: both sides get the same fixed dimension, which the rotation
        // in onDraw needs.
        val size =
            MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(DimenIds.stepViewSize), MeasureSpec.EXACTLY)
        setMeasuredDimension(size, size)
    }

    private companion object

}

/*
 * Polls every 100 ms while attached to a window whether this ad container is on screen, reporting
 * an impression to its listener on each qualifying tick. Attaching adds the timer subscription to
 * a composite disposable that detaching clears, logging the time attached. XML padding is read
 * once at construction and re-applied whenever a child is added through single-argument addView.
 */
package com.solrarel.advertising.baxterandroid.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.solrarel.advertising.baxterandroid.R
import com.solrarel.advertising.baxterandroid.common.BaxterLogger
import com.solrarel.advertising.baxterandroid.di.InfrastructureProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Container for an ad. Tracks the attached status, and calls onImpression while tracking is enabled
 * and the view's top or bottom edge lies within the screen height.
 */
class BaxterAdView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	interface OnImpressionListener {
		fun onImpression(view: BaxterAdView)
	}

	var onImpressionListener: OnImpressionListener? = null

	var trackingEnabled = false

	/**
	 * Refilled in place on every tick rather than allocating a new rect.
	 */
	private var visibleRect = Rect()
	private val paddingRect = Rect()
	private val screenHeight: Int
	private val disposables = CompositeDisposable()
	private var hasPadding = false
	private var attachTimeMillis: Long = 0

	override fun addView(child: View?) {
		super.addView(child)
		if (hasPadding) {
			// Left and right values are applied as start and end.
			setPaddingRelative(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		attachTimeMillis = System.currentTimeMillis()
		// Tracking and listener checks run on the infrastructure scheduler; geometry is read and
		// the listener called on the main thread. Every passing tick fires, so a visible view
		// reports about ten times a second.
		val subscription = Observable.interval(100, TimeUnit.MILLISECONDS)
				.subscribeOn(InfrastructureProvider.scheduler)
				.filter { trackingEnabled }
				.filter { onImpressionListener != null}
				.observeOn(AndroidSchedulers.mainThread())
				.map {
					getGlobalVisibleRect(visibleRect)
					visibleRect
				}
				// the top or the bottom edge has to be on screen
				.filter {
					// With a 1920 px screen, top -300 and bottom 200 passes; top 2000 and bottom
					// 2400 is dropped.
					visibleRect.top in 0..screenHeight
							|| visibleRect.bottom in 0..screenHeight
				}
				.subscribe({ onImpressionListener?.onImpression(this) }, StackTracePrinter.instance)
		disposables.add(subscription)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Truncated to whole seconds when logged: 2500 ms logs as 2.
		val screenTime = System.currentTimeMillis() - attachTimeMillis
		BaxterLogger.logInfo("ScreenTime: ${TimeUnit.MILLISECONDS.toSeconds(screenTime)} seconds")
		// clear, not dispose, so a later re-attach can add a new subscription.
		disposables.clear()
	}

	init {
		screenHeight = Resources.getSystem().displayMetrics.heightPixels
		// Side attributes are read after the combined padding and override it: padding 8 with
		// paddingTop 2 gives 8, 2, 8, 8.
		val array = context.obtainStyledAttributes(attrs, R.styleable.app_BaxterAdView, defStyleAttr, 0)
		val paddingAttr = R.styleable.app_BaxterAdView_android_padding
		if (array.hasValue(paddingAttr)) {
			val padding = array.getDimensionPixelSize(paddingAttr, 0)
			paddingRect.set(padding, padding, padding, padding)
			hasPadding = true
		}

		val paddingTopAttr = R.styleable.app_BaxterAdView_android_paddingTop
		if (array.hasValue(paddingTopAttr)) {
			paddingRect.top = array.getDimensionPixelOffset(paddingTopAttr, 0)
			hasPadding = true
		}

		val paddingBottomAttr = R.styleable.app_BaxterAdView_android_paddingBottom
		if (array.hasValue(paddingBottomAttr)) {
			paddingRect.bottom = array.getDimensionPixelOffset(paddingBottomAttr, 0)
			hasPadding = true
		}

		val paddingLeftAttr = R.styleable.app_BaxterAdView_android_paddingLeft
		if (array.hasValue(paddingLeftAttr)) {
			paddingRect.left = array.getDimensionPixelOffset(paddingLeftAttr, 0)
			hasPadding = true
		}

		val paddingRightAttr = R.styleable.app_BaxterAdView_android_paddingRight
		if (array.hasValue(paddingRightAttr)) {
			paddingRect.right = array.getDimensionPixelOffset(paddingRightAttr, 0)
			hasPadding = true
		}

		array.recycle()
	}
}

/*
 * Contract for a bar that is inflated into a container and then refreshed.
 */
package pl.velvolin.app.adslist.bubbles

import android.view.LayoutInflater
import android.view.ViewGroup

interface BubbleBar {
    fun inflate(inflater: LayoutInflater, container: ViewGroup)
    fun update()
}

/*
 * Decides where ad containers go in a feed. getIntervalFromPosition tests one interval rule
 * against a position. injectAdContainers rebuilds a list by asking every mapped slot's interval
 * about each position and inserting a container built by the callback. isSlotAvailable reports
 * whether a container resolves to an ad key other than "default".
 */
package com.solrarel.advertising.baxterandroid.common

import com.solrarel.advertising.baxterandroid.Baxter
import com.solrarel.advertising.baxterandroid.data.entities.IntervalObject

/**
 * Returns which repetition of the interval matches the position, or -1 when none does. Example:
 * firstPosition 2, frequency 5 and position 12 give delta 10 and index 2, which is accepted only
 * if lastPosition is null or at least 15. Without a positive frequency, only firstPosition itself
 * matches, as index 0.
 */
fun IntervalObject.getIntervalFromPosition(positionInList: Int): Int {
    val delta = positionInList - (firstPosition ?: 0)
    if (delta >= 0) {
        val frequency = this.frequency
        if (frequency != null && frequency > 0) {
            if (delta % frequency == 0) {
                val index = delta / frequency
                val lastPosition = this.lastPosition

                if (lastPosition == null || frequency * (index + 1) <= lastPosition) {
                    return index
                }
            }
        } else if (delta == 0) {
            return 0
        }
    }
    return -1
}

fun <T> Baxter.injectAdContainers(
    page: String,
    list: MutableList<T>,
    offset: Int,
    callback: (slots: List<String>) -> T
) {
    // With no config the list is left untouched.
    val baxterConfig = this.config ?: return

    val slotMapping = getSlotMapping(baxterConfig, page)
    val newItems: MutableList<T> = ArrayList()
    // A 1-based position in the rebuilt list that also counts inserted containers, so each
    // insertion shifts the positions the intervals see.
    var indexInList = 1

    // Drains the caller's list from the front; its items live only in newItems until the refill at
    // the end.
    while (list.isNotEmpty()) {
        // A set, so a component matched by several slots is named only once in the container.
        val adSlots = HashSet<String>()

        for ((componentId, projectId) in slotMapping) {
            for (slot in projectId) {
                val interval = getInterval(baxterConfig, page, slot)

                if (interval != null) {
                    if (interval.getIntervalFromPosition(offset + indexInList) != -1) {
                        adSlots.add(componentId)
                    }
                }
            }
        }

        if (adSlots.isNotEmpty()) {
            // The container is placed before the item that was due at this position.
            newItems.add(callback(adSlots.toList()))
            indexInList++
        }

        newItems.add(list.removeFirst())
        indexInList++
    }

    list.clear()
    list.addAll(newItems)
}

fun Baxter.isSlotAvailable(
    page: String, container: String, params: MutableMap<String, String>
): Boolean {
    val config = this.config ?: return false
    return buildAdKey(config, page, container, params) != "default"
}

/**
 * The slot helpers above under one name, for callers that name them through it.
 */
object BaxterAdSlots {
    fun <T> injectAdContainers(
        baxter: Baxter,
        page: String,
        list: MutableList<T>,
        offset: Int,
        callback: (slots: List<String>) -> T
    ) = baxter.injectAdContainers(page, list, offset, callback)

    /**
     * Copies params because the extension it calls takes a mutable map.
     */
    fun isSlotAvailable(baxter: Baxter, page: String, container: String, params: Map<String, String>): Boolean =
        baxter.isSlotAvailable(page, container, params.toMutableMap())
}

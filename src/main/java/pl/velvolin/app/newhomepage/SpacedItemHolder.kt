package pl.velvolin.app.newhomepage

/**
 * Implemented by view holders that decide whether item spacing is applied to them
 */
interface SpacedItemHolder {

    /**
     * Return false to receive no offsets from ItemSpacingDecoration. Holders that do not implement
     * this interface are always spaced.
     */
    fun shouldApplySpacing(): Boolean
}

package modules.core.common.state

/**
 * The one shared holder of ads state that the ads module hands out as a single.
 */
object AdsDataHolder

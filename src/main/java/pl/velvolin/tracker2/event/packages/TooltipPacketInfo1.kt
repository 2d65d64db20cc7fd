/*
 * Tracks the tooltip_packet_info_1 action with no parameters.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class TooltipPacketInfo1 : ActionTracker("tooltip_packet_info_1")

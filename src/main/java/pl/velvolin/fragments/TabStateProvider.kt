package pl.velvolin.fragments

import common.ui.state.TabState

/**
 * Gives access to a screen's current tab state.
 */
internal interface TabStateProvider {
    val tabState: TabState
}

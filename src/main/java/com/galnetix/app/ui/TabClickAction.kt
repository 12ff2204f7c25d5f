/*
 * Wraps a tab and its select callback as a no-argument click handler.
 */
package com.galnetix.app.ui

/** Tab click handler () -> Unit */
internal class TabClickAction(
    private val onSelect: (Tab) -> Unit,
    private val tab: Tab
) : () -> Unit {
    override fun invoke() {
        onSelect(tab)
    }
}

/*
 * Switches to the tab at index 1 of baseTabs through goTab.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class HomeSearchAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        goTab(nav, baseTabs[1])
    }
}

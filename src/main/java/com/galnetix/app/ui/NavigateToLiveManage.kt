/*
 * Pushes the fixed livemanage route, with no options, onto the shared back stack.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToLiveManage(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("livemanage")
    }
}

/*
 * Pushes the fixed notifications route, with no options, onto the shared back stack.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToNotifications(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("notifications")
    }
}

/*
 * Pushes the fixed membership route, with no options, onto the shared back stack.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToMembership(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("membership")
    }
}

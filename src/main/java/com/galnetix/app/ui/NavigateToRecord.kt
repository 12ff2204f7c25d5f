/*
 * Pushes the fixed record route, with no options, onto the back stack.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToRecord(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("record")
    }
}

/*
 * Pushes room with the id as a path segment, so 12 gives room/12.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToRoom(
    private val nav: NavHostController,
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        nav.navigate("room/$id")
    }
}

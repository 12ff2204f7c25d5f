/*
 * Navigates to the room route for the chosen room number, so room 7 gives room/7.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

class LiveManageRoomAction(private val nav: NavHostController) : (Int) -> Unit {
    override fun invoke(room: Int) { nav.navigate("room/$room") }
}

/*
 * Leaves the live room screen by popping the top back-stack entry.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

class LiveRoomBackAction(private val nav: NavHostController) : () -> Unit {
    override fun invoke() { nav.popBackStack() }
}

/*
 * Renders the live management screen with a back callback that pops the stack and a room callback
 * that opens a room route; it reads no arguments.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.LiveManageScreen

class LiveManageRoute(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) = LiveManageScreen(
        LiveManageBackAction(nav), LiveManageRoomAction(nav)
    )
}

/*
 * Shows the live room screen with only a back callback; nothing from the back-stack entry reaches
 * the screen.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.LiveRoomScreen

class LiveRoomRoute(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) = LiveRoomScreen(LiveRoomBackAction(nav))
}

/*
 * Hosts the notifications screen as a navigation destination whose only callback, onBack, calls
 * popBackStack on the controller given at construction.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.NotificationsScreen

/**
 * Composable for the notifications screen.
 */
internal class NotificationsComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, @JvmSuppressWildcards NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotificationsScreen(
            onBack = NotificationsPopBack(nav),
        )
    }
}

/*
 * Hosts the checkout screen as a navigation destination with two callbacks built from one
 * controller: a done action, and a back action that pops the top entry.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.CheckoutScreen

/**
 * Composable for the checkout screen.
 */
internal class CheckoutComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, @JvmSuppressWildcards NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both callbacks share nav, so they act on the same back stack.
        CheckoutScreen(
            onDone = CheckoutDoneAction(nav),
            onBack = CheckoutPopBack(nav),
        )
    }
}

/*
 * Hosts the account screen as a navigation destination, passing it a back action that pops the
 * shared nav controller's back stack.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.AccountScreen

/**
 * Composable for the account screen.
 */
internal class AccountComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, @JvmSuppressWildcards NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only nav reaches the screen; the scope and entry arguments are not forwarded.
        AccountScreen(
            onBack = AccountPopBack(nav),
        )
    }
}

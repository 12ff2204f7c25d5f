/*
 * Hosts the membership screen as a navigation destination with two callbacks on one controller:
 * back pops the stack, and login opens the auth/login route.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.MembershipScreen

/**
 * Composable for the membership screen.
 */
internal class MembershipComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, @JvmSuppressWildcards NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Login navigates with no pop options, so membership stays on the stack beneath the login
        // screen.
        MembershipScreen(
            onBack = MembershipPopBack(nav),
            onLogin = MembershipLoginNavigate(nav),
        )
    }
}

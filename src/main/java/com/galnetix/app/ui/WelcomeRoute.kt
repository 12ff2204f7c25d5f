/*
 * Binds the welcome screen to navigation: login and register push auth routes, and skip marks the
 * welcome as seen before going home.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.data.Session
import com.galnetix.app.ui.screens.WelcomeScreen

internal class WelcomeRoute(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Skip sets the flag before it navigates. popUpTo with inclusive removes the welcome entry
     * itself from the back stack, so pressing back from home does not return to it.
     */
    @Composable override fun invoke(_scope: AnimatedContentScope, _entry: NavBackStackEntry) { WelcomeScreen(onLogin = { nav.navigate("auth/login") }, onRegister = { nav.navigate("auth/register") }, onSkip = { Session.seenWelcome = true; nav.navigate("home") { popUpTo("welcome") { inclusive = true } } }) }
}

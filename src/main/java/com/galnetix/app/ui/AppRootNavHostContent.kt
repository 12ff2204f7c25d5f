package com.galnetix.app.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.galnetix.app.data.Session
import com.galnetix.app.data.User

/** Root NavHost with its nested graphs, drawn inside the background box. */
@Composable
internal fun BoxScope.AppRootNavHostContent(
    nav: NavHostController,
    userState: State<User?>,
    ctx: Context
) {
    // Signed-out users who haven't seen the welcome screen start there.
    val start = if (!Session.isLoggedIn && !Session.seenWelcome) "welcome" else "home"

    // Both possible start routes, "welcome" and "home", must be registered by AppNavGraph. The
    // start is chosen from Session at composition time.
    NavHost(nav, startDestination = start, enterTransition = NavEnterTransition, exitTransition = NavExitTransition, popEnterTransition = NavFadeInTransition, popExitTransition = NavExitSlideTransition) {
        AppNavGraph(nav, userState, ctx)(this)
    }
}

/*
 * Draws the bottom tab bar inside an animated visibility scope and turns a tab tap into
 * navigation.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/** AnimatedVisibility bottom bar content */
@Composable
internal fun AnimatedVisibilityScope.AppRootTabBarContent(
    tabs: List<Tab>,
    route: String?,
    nav: NavHostController
) {
    // Each tap navigates with TabNavigateOptions, including a tap on the current tab.
    GlassTabBar(tabs, route) { tab ->
        nav.navigate(tab.route, TabNavigateOptions)
    }
}

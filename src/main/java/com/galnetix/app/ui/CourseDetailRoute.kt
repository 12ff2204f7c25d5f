/*
 * Binds the course detail screen to navigation: each screen callback either pops the back stack or
 * pushes a route string onto the host.
 */
package com.galnetix.app.ui

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.CourseDetailScreen

internal class CourseDetailRoute(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Course and lesson ids go through Uri.encode so that a value holding a slash or a space stays
     * inside one path segment. The Int room id needs no encoding.
     */
    @Composable override fun invoke(_scope: AnimatedContentScope, _entry: NavBackStackEntry) { CourseDetailScreen(
        onBack = { nav.popBackStack() },
        onLearn = { c, l -> nav.navigate("learn/${Uri.encode(c)}/${Uri.encode(l)}") },
        onCheckout = { id -> nav.navigate("checkout/${Uri.encode(id)}") },
        onMembership = { nav.navigate("membership") },
        onLogin = { nav.navigate("auth/login") },
        onLiveRoom = { id: Int -> nav.navigate("room/$id") },
    ) }
}

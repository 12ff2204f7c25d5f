/*
 * Picks what the learning destination shows from the current user: a login prompt when there is no
 * user, otherwise the learning screen with callbacks to open courses, switch tabs and open
 * certificates.
 */
package com.galnetix.app.ui

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.data.User
import com.galnetix.app.ui.screens.MyLearningScreen

class LearningRoute(
    private val userState: State<User?>,
    private val nav: NavHostController,
    private val ctx: Context
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Reading userState.value during composition makes this recompose when the user logs in or
        // out.
        if (userState.value == null) LoginPrompt("🎓", "আমার শেখা দেখতে লগইন করো", LearningLoginAction(nav))
        else MyLearningScreen(LearningOpenCourse(nav), LearningGoTabAction(nav), CertificateOpenAction(ctx))
    }
}

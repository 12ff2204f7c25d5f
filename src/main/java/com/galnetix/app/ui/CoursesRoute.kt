/*
 * Renders the courses screen for a navigation destination, passing the subject argument and a
 * callback that opens a course through the same controller.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.CoursesScreen

class CoursesRoute(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * A null arguments bundle or an absent subject key both give subject 0.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, e: NavBackStackEntry) = CoursesScreen(
        e.arguments?.getInt("subject") ?: 0, CoursesOpenCourse(nav)
    )
}

/*
 * Renders CourseManageScreen as navigation destination content, wiring its back and edit callbacks
 * to the shared controller.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galnetix.app.ui.screens.CourseManageScreen

internal class CourseManageDestination(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // onBack pops one entry. onEdit pushes lessonedit/courseId/lessonId, so course 4 and
        // lesson 9 give lessonedit/4/9.
        CourseManageScreen(
            onBack = CourseManageBack(nav),
            onEdit = NavigateToLessonEdit(nav),
        )
    }
}

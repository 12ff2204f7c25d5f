/*
 * Shows the lesson editor for the course and lesson IDs held in the back-stack entry, with back
 * and saved callbacks bound to the controller.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.LessonEditorScreen

class LessonEditorRoute(private val nav: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Each ID falls back to 0 when the arguments bundle is null or lacks that key.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, e: NavBackStackEntry) = LessonEditorScreen(
        e.arguments?.getInt("course") ?: 0,
        e.arguments?.getInt("lesson") ?: 0,
        LessonEditorBackAction(nav),
        LessonEditorSavedAction(nav)
    )
}

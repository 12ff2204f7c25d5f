package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.LearnScreen

/**
 * Composable for the learn screen.
 */
internal class LearnComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, @JvmSuppressWildcards NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // onLesson gets this entry so the next lesson replaces the current learn entry instead of
        // stacking on top of it.
        LearnScreen(
            onBack = LearnPopBack(nav),
            onLesson = LearnNavigate(nav, entry),
        )
    }
}

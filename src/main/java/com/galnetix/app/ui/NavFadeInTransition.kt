/*
 * Enter counterpart to the fade-only exit, passed to navigation as a function value.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

// Pure fade-in, no slide.
internal object NavFadeInTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * 220 ms is the same fade length as the sliding enter, so both enter styles fade alike.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn(tween(220))
}

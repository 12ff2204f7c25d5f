/*
 * Shared exit animation that fades and slides a leaving screen, passed to navigation as a function
 * value.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

internal object NavExitSlideTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * The fade ends at 160 ms, before the 240 ms slide has moved the content w/14 to the right.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOut(tween(160)) + slideOutHorizontally(tween(240)) { w -> w / 14 }
}

/*
 * Shared enter animation, passed to navigation as a function value.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

// Subtle slide + fade enter transition.
internal object NavEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * The fade lasts 220 ms and the slide 260 ms. Content starts w/14 to the right, so a width of
     * 1080 px gives 77 px by integer division.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn(tween(220)) + slideInHorizontally(tween(260)) { w -> w / 14 }
}

/*
 * Hosts the certificates screen as a navigation destination, giving it a back action that calls
 * popBackStack on the controller passed in at construction.
 */
package com.galnetix.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galnetix.app.ui.screens.CertificatesScreen

/**
 * Composable for the certificates screen.
 */
internal class CertificatesComposable(
    private val nav: NavHostController,
) : @Composable (AnimatedContentScope, @JvmSuppressWildcards NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Neither the animation scope nor the back-stack entry is passed to the screen.
        CertificatesScreen(
            onBack = CertificatesPopBack(nav),
        )
    }
}

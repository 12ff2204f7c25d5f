package com.galnetix.app.ui

import androidx.navigation.NavHostController

/**
 * Pops the back-stack when the certificates screen is dismissed.
 */
internal class CertificatesPopBack(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // popBackStack returns false when nothing can be popped; that result is ignored here.
        nav.popBackStack()
    }
}

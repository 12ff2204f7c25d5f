package com.galnetix.app.ui

import androidx.navigation.NavHostController

/**
 * Navigates to the login screen from membership.
 */
internal class MembershipLoginNavigate(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // A plain navigate keeps membership on the back-stack, so Back from login returns here.
        nav.navigate("auth/login")
    }
}

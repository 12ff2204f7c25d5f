/*
 * Pushes the fixed auth/login route, with no options, onto the shared back stack.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class NavigateToLogin(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        nav.navigate("auth/login")
    }
}

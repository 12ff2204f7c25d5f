/*
 * Builds a new notifications navigation on each call and hands it to requireLogin as the action.
 */
package com.galnetix.app.ui

import androidx.navigation.NavHostController

internal class RequireLoginForNotifications(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        requireLogin(nav, NavigateToNotifications(nav))
    }
}

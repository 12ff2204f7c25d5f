/*
 * Configures tab switches so the back stack is trimmed to home and each tab's saved state returns.
 */
package com.galnetix.app.ui

import androidx.navigation.NavOptionsBuilder

/** Navigation options used when switching tabs. */
internal object TabNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("home") { saveState = true }
        options.launchSingleTop = true
        options.restoreState = true
    }
}

/*
 * Sets launchSingleTop so that repeating a navigation to the current top destination reuses that
 * entry.
 */
package com.galnetix.app.ui

import androidx.navigation.NavOptionsBuilder

internal object NavigateSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}

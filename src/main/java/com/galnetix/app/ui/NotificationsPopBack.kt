package com.galnetix.app.ui

import androidx.navigation.NavHostController

/**
 * Pops the back-stack when the notifications screen is dismissed.
 */
internal class NotificationsPopBack(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Returns false, ignored here, when the back-stack has nothing left to pop.
        nav.popBackStack()
    }
}

package com.galnetix.app.ui

import androidx.navigation.NavHostController

/**
 * Pops the back-stack when the account screen is dismissed.
 */
internal class AccountPopBack(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The Boolean result, false when no entry could be popped, is discarded.
        nav.popBackStack()
    }
}

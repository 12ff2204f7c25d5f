/*
 * Callback that closes the logout confirmation dialog by setting the shared flag to false.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class ProfileDismissDialog(
    private val confirmLogout: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirmLogout.value = false
    }
}

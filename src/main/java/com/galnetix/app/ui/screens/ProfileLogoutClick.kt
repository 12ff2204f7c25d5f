/*
 * Callback that confirms logout: it hides the confirmation dialog at once, then launches the
 * logout in the given scope, so onLoggedOut runs only after that coroutine completes.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileLogoutClick(
    private val scope: CoroutineScope,
    private val confirmLogout: MutableState<Boolean>,
    private val onLoggedOut: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        confirmLogout.value = false
        scope.launch {
            ProfileLogoutCoroutine.run(onLoggedOut)
        }
    }
}

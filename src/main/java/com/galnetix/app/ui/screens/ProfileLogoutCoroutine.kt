/*
 * Logs out through Repo, then calls onLoggedOut; an exception from logout skips the callback.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Repo

internal object ProfileLogoutCoroutine {
    suspend fun run(onLoggedOut: () -> Unit) {
        Repo.logout()
        onLoggedOut()
    }
}

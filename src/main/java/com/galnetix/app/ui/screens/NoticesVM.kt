/*
 * Loads notifications and marks them read, ignoring failures of the marking call.
 */
package com.galnetix.app.ui.screens

import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM
import kotlinx.coroutines.launch

class NoticesVM : LoadVM<Any?>() {
    override suspend fun fetch() = Repo.notifications()
    /**
     * Passes id 0, then reloads even if marking failed.
     */
    fun readAll() { viewModelScope.launch { runCatching { Repo.markNotificationsRead(0) }; load(silent = true) } }
    /**
     * Does not reload afterwards.
     */
    fun read(id: Int) { viewModelScope.launch { runCatching { Repo.markNotificationsRead(id) } } }
}

/*
 * Sets busy, awaits the action, reloads with load(true) and then runs the optional callback; the
 * screen reads busy and message as Compose state.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.galnetix.app.data.LiveManageData
import com.galnetix.app.data.TeachRepo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.errorText

import kotlinx.coroutines.launch

/** Loads live management data and runs actions that reload it afterwards. */
class LiveManageVM : LoadVM<LiveManageData>() {
    override suspend fun fetch(): LiveManageData = TeachRepo.liveManage()
    var busy by mutableStateOf(false)
    var message by mutableStateOf<String?>(null)

    /**
     * If block or the reload throws, after is skipped and the error text goes to message; busy
     * returns to false on either path.
     */
    fun act(block: suspend () -> Unit, after: (() -> Unit)? = null) {
        viewModelScope.launch {
            busy = true
            try {
                block()
                load(true)
                after?.invoke()
            } catch (e: Exception) {
                message = e.errorText()
            }
            busy = false
        }
    }
}

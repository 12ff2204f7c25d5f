package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a save handler; busy1 is true while the update runs.
 */
internal fun accountSaveAction(
    scope: CoroutineScope,
    busy1State: MutableState<Boolean>,
    errState: MutableState<String?>,
    msgState: MutableState<String?>,
    nameState: MutableState<String>,
    phoneState: MutableState<String>,
): () -> Unit {
    var busy1 by busy1State
    var err by errState
    var msg by msgState
    val name by nameState
    val phone by phoneState
    return {
        scope.launch {
            // Clearing err and msg first means only the outcome of this attempt is shown.
            busy1 = true
            err = null
            msg = null
            try {
                // name and phone are read through their states when the coroutine runs, so the
                // latest typed values are sent. Only the name is trimmed.
                Repo.updateProfile(name.trim(), phone)
                msg = "প্রোফাইল আপডেট হয়েছে ✓"
            } catch (e: Exception) {
                err = e.errorText()
            }
            // Reached on success and on any caught Exception.
            busy1 = false
        }
    }
}

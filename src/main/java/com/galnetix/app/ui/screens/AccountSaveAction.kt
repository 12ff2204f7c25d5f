/*
 * Builds a click handler that launches a coroutine to save the name and phone through Repo. A busy
 * flag is held while the update runs, and the result goes to the shared error and message states.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a save handler; saveBusy is true while the update runs.
 */
internal fun accountSaveAction(
    scope: CoroutineScope,
    saveBusyState: MutableState<Boolean>,
    errState: MutableState<String?>,
    msgState: MutableState<String?>,
    nameState: MutableState<String>,
    phoneState: MutableState<String>,
): () -> Unit {
    var saveBusy by saveBusyState
    var err by errState
    var msg by msgState
    // Read-only delegates: this handler reads the name and phone and never clears them.
    val name by nameState
    val phone by phoneState
    return {
        scope.launch {
            saveBusy = true
            err = null
            msg = null
            try {
                // Only the name is trimmed; the phone is sent exactly as stored in its state.
                Repo.updateProfile(name.trim(), phone)
                msg = "প্রোফাইল আপডেট হয়েছে ✓"
            } catch (e: Exception) {
                err = e.errorText()
            }
            // The flag is reset after the try/catch, so it clears on both success and a caught
            // Exception.
            saveBusy = false
        }
    }
}

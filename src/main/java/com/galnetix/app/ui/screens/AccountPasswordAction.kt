/*
 * Builds a click handler that launches a coroutine to change the password through Repo from the
 * current and new texts. While the call runs it raises a busy flag, and it reports the outcome
 * through the error and message states.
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
 * Returns a password-change handler using passwordBusy, separate from the profile save's saveBusy, but
 * sharing err and msg.
 */
internal fun accountPasswordAction(
    scope: CoroutineScope,
    passwordBusyState: MutableState<Boolean>,
    errState: MutableState<String?>,
    msgState: MutableState<String?>,
    curState: MutableState<String>,
    newState: MutableState<String>,
): () -> Unit {
    // Delegated locals read each state when the coroutine runs, so the latest typed values are
    // sent, not those present when the handler was built.
    var passwordBusy by passwordBusyState
    var err by errState
    var msg by msgState
    var cur by curState
    var new by newState
    return {
        scope.launch {
            passwordBusy = true
            // Clearing both err and msg first keeps an earlier result, including one from the
            // profile save, from showing beside the new one.
            err = null
            msg = null
            try {
                Repo.changePassword(cur, new)
                msg = "পাসওয়ার্ড বদলানো হয়েছে ✓"
                // The fields are emptied only on success; after a failure they stay filled for
                // correction.
                cur = ""
                new = ""
            } catch (e: Exception) {
                err = e.errorText()
            }
            // The flag is lowered after the try/catch, so it clears whether the call returned or
            // threw an Exception.
            passwordBusy = false
        }
    }
}

/*
 * Holds the membership payment form, loads the current membership through LoadVM, and submits the
 * gateway, sender and txn before reloading.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.galnetix.app.data.Membership
import com.galnetix.app.data.Repo
import com.galnetix.app.ui.LoadVM
import com.galnetix.app.ui.errorText
import kotlinx.coroutines.launch

class MembershipVM : LoadVM<Membership>() {
    var gateway by mutableStateOf("bkash")
    var sender by mutableStateOf("")
    var txn by mutableStateOf("")
    var busy by mutableStateOf(false)
    /**
     * Reset to null when a submit starts; it only holds text from the latest failed submit.
     */
    var error by mutableStateOf<String?>(null)
    var success by mutableStateOf(false)

    override suspend fun fetch() = Repo.membership()

    fun submit() { viewModelScope.launch {
        // Setting busy first lets the screen block a second submit; it turns false again after
        // success and after failure.
        busy = true; error = null
        try {
            Repo.submitMembership(gateway, sender.trim(), txn.trim())
            // success is never reset to false here, so a later failed submit still leaves it true.
            success = true
            load(silent = true)
        } catch (e: Exception) { error = e.errorText() }
        busy = false
    } }
}

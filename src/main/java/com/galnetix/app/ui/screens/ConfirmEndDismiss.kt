/*
 * Dismiss callback for the end-room dialog: only sets the confirmation flag false.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

// dialog বন্ধ
class ConfirmEndDismiss(
    private val confirmEnd: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        confirmEnd.value = false
    }
}

/*
 * Builds a change handler that stores each new-password edit in the state that the password action
 * submits and clears.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal fun accountNewPasswordChange(newState: MutableState<String>): (String) -> Unit {
    var new by newState
    return { newValue ->
        new = newValue
    }
}

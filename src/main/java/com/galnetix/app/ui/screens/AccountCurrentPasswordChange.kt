/*
 * Builds a change handler that writes each current-password edit into the given state as typed,
 * with no filtering.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal fun accountCurrentPasswordChange(curState: MutableState<String>): (String) -> Unit {
    var cur by curState
    return { newValue ->
        cur = newValue
    }
}

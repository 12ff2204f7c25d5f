/*
 * Builds a change handler that stores each typed name untrimmed; the profile save handler trims it
 * when submitting.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal fun accountNameChange(nameState: MutableState<String>): (String) -> Unit {
    var name by nameState
    return { newName ->
        name = newName
    }
}

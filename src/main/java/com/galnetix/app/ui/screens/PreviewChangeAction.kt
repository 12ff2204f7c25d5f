/*
 * Stores each Boolean it is invoked with into the shared preview state.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class PreviewChangeAction(private val preview: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        preview.value = value
    }
}

package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

import com.galnetix.app.data.TeachLesson

// Dismisses the delete confirmation by clearing the pending lesson.
internal class ClearToDeleteAction(private val toDelete: MutableState<TeachLesson?>) : () -> Unit {
    /**
     * Calling this again while the value is already null changes nothing.
     */
    override fun invoke() {
        toDelete.value = null
    }
}

package com.galnetix.app.ui

import androidx.navigation.NavHostController

/** Lesson editor saved: pops back to the course's lessons. */
internal class LessonEditorSavedAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Pops one entry; the false result on an empty stack is ignored.
        nav.popBackStack()
    }
}

package com.galnetix.app.ui

import androidx.navigation.NavHostController

/** Lesson editor back: pops the editor. */
internal class LessonEditorBackAction(
    private val nav: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Pops one entry; the false result on an empty stack is ignored.
        nav.popBackStack()
    }
}

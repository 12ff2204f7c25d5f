package com.galnetix.app.ui.screens

import androidx.compose.runtime.State

/** "All" chip: passes the current subject back to the VM when one is selected. */
internal class AllSubjectClick(
    private val vm: CoursesVM,
    private val ui: State<CoursesUi>,
) : () -> Unit {
    override fun invoke(): Unit {
        // Subject 0 is the "All" state, so tapping while it is active makes no call.
        if (ui.value.subject != 0) vm.setSubject(ui.value.subject)
    }
}

/*
 * Click handler that selects one subject by sending its id to the VM.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Subject

internal class SubjectClick(
    private val vm: CoursesVM,
    private val subject: Subject,
) : () -> Unit {
    override fun invoke(): Unit = vm.setSubject(subject.id)
}

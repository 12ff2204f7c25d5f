/*
 * Enrolls the course through vm when loggedIn is true; otherwise it calls onLogin.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal class FreeEnrollClick(
    private val loggedIn: Boolean,
    private val vm: CourseVM,
    private val course: Course,
    private val onLogin: () -> Unit,
) : () -> Unit {
    /**
     * loggedIn is captured at construction, so a later login needs a new instance.
     */
    override fun invoke() { if (loggedIn) vm.enroll(course.id) else onLogin() }
}

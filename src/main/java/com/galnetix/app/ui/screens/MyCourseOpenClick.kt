/*
 * Binds one course to a callback, so that calling it with no arguments hands that course's slug to
 * the callback.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal class MyCourseOpenClick(
    private val onCourse: Function1<String, Unit>,
    private val course: Course,
) : Function0<Unit> {
    override fun invoke() {
        onCourse(this.course.slug)
    }
}

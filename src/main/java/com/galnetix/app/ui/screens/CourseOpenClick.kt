/*
 * Click handler that opens a course by passing its slug, not its id, to onCourse.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal class CourseOpenClick(
    private val onCourse: (String) -> Unit,
    private val course: Course,
) : () -> Unit {
    override fun invoke(): Unit = onCourse(course.slug)
}

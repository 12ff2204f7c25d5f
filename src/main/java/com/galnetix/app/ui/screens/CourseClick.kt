package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachCourse

/** Card tap → passes this course's id to the callback. */
internal class CourseClick(private val onCourse: (Int) -> Unit, private val course: TeachCourse) : () -> Unit {
    /**
     * Sends the id of the course captured at construction.
     */
    override fun invoke() = onCourse(course.id)
}

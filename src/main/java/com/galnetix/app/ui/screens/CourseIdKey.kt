/*
 * Supplies a course's id as its lazy-list key, for both Course and TeachCourse items.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course
import com.galnetix.app.data.TeachCourse

internal object CourseIdKey : (Course) -> Any? {
    override fun invoke(it: Course): Int = it.id

    /** LazyColumn key — course id. */
    operator fun invoke(course: TeachCourse): Any? = course.id
}

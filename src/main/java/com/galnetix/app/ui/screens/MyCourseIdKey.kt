/*
 * Maps each course to its id, so the course's id serves as its key.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

internal object MyCourseIdKey : Function1<Course, Any> {
    override fun invoke(course: Course): Any = course.id
}

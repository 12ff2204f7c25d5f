package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

/**
 * Course id as the lazy key keeps each card's state tied to its course.
 */
private object CourseIdKey : (Course) -> Any? {
    override fun invoke(it: Course): Int = it.id
}

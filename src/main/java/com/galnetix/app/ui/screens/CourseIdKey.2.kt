package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachCourse

/** LazyColumn key — course id. */
private object CourseIdKey : (TeachCourse) -> Any? {
    /**
     * Ids must be unique across the list, because Compose lazy lists reject duplicate keys.
     */
    override fun invoke(course: TeachCourse): Any? = course.id
}

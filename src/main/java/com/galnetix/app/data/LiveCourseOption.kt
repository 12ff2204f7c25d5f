/*
 * Holds a course id and title, with its lessons stored as Int and String pairs.
 */
package com.galnetix.app.data

data class LiveCourseOption(val id: Int, val title: String, val lessons: List<Pair<Int, String>>)

/*
 * Holds one course's id, title and status together with its TeachLesson list.
 */
package com.galnetix.app.data

data class TeachCourseDetail(val id: Int, val title: String, val status: String, val lessons: List<TeachLesson>)

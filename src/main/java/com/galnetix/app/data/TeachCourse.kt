/*
 * Summarizes one course: identity, status, optional thumbnail, and lesson and student counts.
 */
package com.galnetix.app.data

data class TeachCourse(
    val id: Int, val slug: String, val title: String,
    val status: String, val thumbnail: String?,
    val lessons: Int, val students: Int
)

package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course
import com.galnetix.app.data.Subject

/** Courses list state: subject filter, debounced search, and pages loaded as the list scrolls. */
data class CoursesUi(
    val items: List<Course> = listOf(),
    val loading: Boolean = true,
    val loadingMore: Boolean = false,
    val error: String? = null,
    val hasMore: Boolean = false,
    val total: Int = 0,
    val page: Int = 1,
    val subjects: List<Subject> = listOf(),
    val subject: Int = 0,
    val query: String = "",
)

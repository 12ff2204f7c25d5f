/*
 * Holds one page of courses with page number, total and more-pages flag.
 */
package com.galnetix.app.data

data class CoursePage(val items: List<Course>, val page: Int, val total: Int, val hasMore: Boolean)

/*
 * Adapts a per-course content-type function to an index by looking the course up in items.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

private class CourseContentTypeAt(
    private val contentType: (Course) -> Any?,
    private val items: List<Course>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}

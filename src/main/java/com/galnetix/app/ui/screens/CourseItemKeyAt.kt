/*
 * Turns a per-course key function into an index-based one by reading items[i].
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.Course

private class CourseItemKeyAt(
    private val key: (Course) -> Any?,
    private val items: List<Course>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}

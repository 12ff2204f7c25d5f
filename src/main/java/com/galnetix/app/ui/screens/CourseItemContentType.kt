package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachCourse

/** LazyColumn content-type — delegates to the wrapped content type by index. */
private class CourseItemContentType(private val contentType: (TeachCourse) -> Any?, private val items: List<TeachCourse>) : (Int) -> Any? {
    /**
     * Looks up by position in items, so the index must be in range.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

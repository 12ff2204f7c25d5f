package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachCourse

/** LazyColumn key — course id at the item's index. */
private class CourseItemKey(private val key: (TeachCourse) -> Any?, private val items: List<TeachCourse>) : (Int) -> Any? {
    /**
     * The index must be within items; an index out of range throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}

/*
 * Renders the course at index in items as a grid card wired to onCourse.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnetix.app.data.Course
import com.galnetix.app.ui.components.CourseCardGrid

@Composable
fun CourseGridItem(
    scope: LazyGridItemScope,
    index: Int,
    items: List<Course>,
    onCourse: (Course) -> Unit,
) {
    val c = items[index]
    // Remembered per course and callback, so the card gets the same lambda across recompositions.
    val click = remember(onCourse, c) { { onCourse(c) } }
    CourseCardGrid(c, click)
}

/*
 * Turns a span function that takes a course into one that takes an index, so a grid can ask for
 * spans by position; the scope is passed through unchanged.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.galnetix.app.data.Course

private class CourseItemSpanAt(
    private val span: (LazyGridItemSpanScope, Course) -> GridItemSpan,
    private val items: List<Course>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan =
        span(scope, items[i])
}

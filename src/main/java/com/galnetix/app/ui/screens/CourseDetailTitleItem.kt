/*
 * Draws a course detail's title as one lazy-list item, in the theme's large title style.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnetix.app.data.TeachCourseDetail

internal class CourseDetailTitleItem(private val detail: TeachCourseDetail) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 4 dp bottom padding keeps the title a little apart from whatever item follows it.
        Text(detail.title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(bottom = 4.dp))
    }
}

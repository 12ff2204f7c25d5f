package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnetix.app.data.Course
import com.galnetix.app.ui.components.CourseCardGrid

// Equal-width card slots per row; a row with a single course gets an empty
// second slot so the card stays half-width.
@Composable
internal fun LazyItemScope.CourseRowItem(
    items: List<List<Course>>,
    onCourse: (String) -> Unit,
    index: Int,
) {
    // Index must be within items. Each row is expected to hold one or two courses.
    val row = items[index]
    Row(
        Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (c in row) CourseCardGrid(c, { onCourse(c.slug) }, Modifier.weight(1f))
        // A lone course keeps half width: on a 300dp row each slot gets (300 − 14) / 2 = 143dp.
        if (row.size == 1) Box(Modifier.weight(1f))
    }
}

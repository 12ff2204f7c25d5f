package com.galnetix.app.ui.screens

import com.galnetix.app.data.LessonDetail
import com.galnetix.app.data.LessonItem

/**
 * Opens the tapped lesson of the course list; the open lesson and locked lessons do nothing.
 */
internal class LessonClick(
    private val item: LessonItem,
    private val current: Boolean,
    private val onLesson: (String, String) -> Unit,
    private val lesson: LessonDetail,
) : () -> Unit {
    override fun invoke() {
        if (!current && !item.locked) onLesson(lesson.courseSlug, item.slug)
    }
}

/*
 * Click handler that passes the course slug and previous lesson slug to onLesson, and does nothing
 * when prevSlug is null.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.LessonDetail

internal class PrevLessonClick(
    private val lesson: LessonDetail,
    private val onLesson: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        lesson.prevSlug?.let { onLesson(lesson.courseSlug, it) }
    }
}

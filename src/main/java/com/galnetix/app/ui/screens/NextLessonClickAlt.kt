/*
 * Click handler that passes the course slug and next lesson slug to onLesson, and does nothing
 * when nextSlug is null.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.LessonDetail

private class NextLessonClickAlt(
    private val lesson: LessonDetail,
    private val onLesson: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        lesson.nextSlug?.let { onLesson(lesson.courseSlug, it) }
    }
}

/*
 * Binds a course detail and a lesson to an edit callback, giving a no-argument action.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachCourseDetail
import com.galnetix.app.data.TeachLesson

internal class EditLessonAction(
    private val onEdit: (Int, Int) -> Unit,
    private val detail: TeachCourseDetail,
    private val lesson: TeachLesson
) : () -> Unit {
    override fun invoke() {
        // Course id is passed first, lesson id second.
        onEdit(detail.id, lesson.id)
    }
}

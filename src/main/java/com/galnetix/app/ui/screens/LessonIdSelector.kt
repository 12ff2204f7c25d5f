/*
 * Returns a lesson's id as an untyped value, suited to keying list items.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachLesson

internal object LessonIdSelector : (TeachLesson) -> Any {
    override fun invoke(it: TeachLesson): Any = it.id
}

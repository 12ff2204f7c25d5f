/*
 * Builds a no-argument action that marks one lesson for deletion by writing it into shared Compose
 * state.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.TeachLesson

internal class SelectLessonForDelete(
    private val lesson: TeachLesson,
    private val toDeleteState: MutableState<TeachLesson?>
) : () -> Unit {
    override fun invoke() {
        toDeleteState.value = lesson
    }
}

package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LessonDetail

// Closes the celebration and moves on to the next lesson, if there is one.
internal class LearnBodyNextLessonAction(
  private val lesson: LessonDetail,
  private val onLesson: (String, String) -> Unit,
  private val celebrate: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    celebrate.value = false
    // Without nextSlug this only closes the celebration. onLesson takes the course slug first,
    // then the next lesson's slug.
    lesson.nextSlug?.let { onLesson(lesson.courseSlug, it) }
  }
}

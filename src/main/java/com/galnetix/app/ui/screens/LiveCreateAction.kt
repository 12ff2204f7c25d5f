/*
 * Suspend action that asks TeachRepo to create a live entry, passing courseId, lessonId, title and
 * at through unchanged.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachRepo

internal class LiveCreateAction(
  private val courseId: Int,
  private val lessonId: Int,
  private val title: String,
  private val at: String,
): suspend () -> Unit {
  override suspend operator fun invoke(): Unit {
    TeachRepo.createLive(courseId, lessonId, title, at)
  }
}

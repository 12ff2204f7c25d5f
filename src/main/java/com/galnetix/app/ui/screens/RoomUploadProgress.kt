/*
 * Progress callback that stores current divided by total as a fraction in the float state.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableFloatState

internal class RoomUploadProgress(
  private val upProgress: MutableFloatState,
): Function2<Long, Long, Unit> {
  override operator fun invoke(current: Long, total: Long) {
    // For example, 50 of 200 gives 0.25; a total of zero or less gives 0f, so nothing is divided
    // by zero.
    upProgress.floatValue = if(total > 0L) current.toFloat() / total.toFloat() else 0f
  }
}

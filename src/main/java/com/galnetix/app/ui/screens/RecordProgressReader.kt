package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableFloatState

// Supplies the current upload progress to the progress indicator.
internal class RecordProgressReader(
  private val progressState: MutableFloatState,
) : () -> Float {
  override fun invoke(): Float {
      // Read on every call, so the indicator always gets the latest progress value.
      return progressState.floatValue
  }
}

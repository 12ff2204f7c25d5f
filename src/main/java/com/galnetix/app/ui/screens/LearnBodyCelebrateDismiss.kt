/*
 * Callable that hides the celebration by setting the shared celebrate flag to false.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class LearnBodyCelebrateDismiss(
  private val celebrate: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    celebrate.value = false
  }
}

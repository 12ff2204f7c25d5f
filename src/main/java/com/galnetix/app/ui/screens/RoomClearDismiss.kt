/*
 * Dismiss handler that sets the shared clear-confirmation flag back to false.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState

internal class RoomClearDismiss(
  private val confirmClear: MutableState<Boolean>,
): Function0<Unit> {
  override operator fun invoke() {
    confirmClear.value = false
  }
}

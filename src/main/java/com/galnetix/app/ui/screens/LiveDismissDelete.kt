/*
 * Cancel handler that clears the pending-delete card without sending anything to the view model.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LiveCard

internal class LiveDismissDelete(
  private val confirmDelete: MutableState<LiveCard?>,
): Function0<Unit> {
  override operator fun invoke() {
    confirmDelete.value = null
  }
}

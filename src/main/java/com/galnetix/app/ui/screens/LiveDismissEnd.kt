/*
 * Cancel handler that clears the pending-end card without sending anything to the view model.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LiveCard

internal class LiveDismissEnd(
  private val confirmEnd: MutableState<LiveCard?>,
): Function0<Unit> {
  override operator fun invoke() {
    confirmEnd.value = null
  }
}

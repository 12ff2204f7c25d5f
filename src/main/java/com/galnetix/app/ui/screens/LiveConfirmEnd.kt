/*
 * Confirm handler that first hands the view model an end action for the captured card, then sets
 * the shared pending-end state back to null.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LiveCard

internal class LiveConfirmEnd(
  private val vm: LiveManageVM,
  private val card: LiveCard,
  private val confirmEnd: MutableState<LiveCard?>,
): Function0<Unit> {
  override operator fun invoke() {
    vm.act(LiveEndAction(card = card))
    confirmEnd.value = null
  }
}

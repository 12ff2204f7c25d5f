/*
 * Confirm handler that first hands the view model a delete action for the captured card, then sets
 * the shared pending-delete state back to null.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.MutableState
import com.galnetix.app.data.LiveCard

internal class LiveConfirmDelete(
  private val vm: LiveManageVM,
  private val card: LiveCard,
  private val confirmDelete: MutableState<LiveCard?>,
): Function0<Unit> {
  override operator fun invoke() {
    vm.act(LiveDeleteAction(card = card))
    confirmDelete.value = null
  }
}

/*
 * Coroutine block that calls TeachRepo.leave with the room view model's sessionId, read when the
 * block runs.
 */
package com.galnetix.app.ui.screens

import com.galnetix.app.data.TeachRepo
import kotlinx.coroutines.CoroutineScope

internal class LiveLeaveScope(
  private val vm: LiveRoomVM,
): suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    TeachRepo.leave(vm.sessionId)
  }
}

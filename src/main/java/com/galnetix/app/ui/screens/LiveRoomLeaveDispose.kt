package com.galnetix.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveRoomLeaveDispose(
  private val vm: LiveRoomVM,
): DisposableEffectResult {
  // Leaves the live session in a fresh IO scope when the room screen is disposed.
  override fun dispose() {
    // The job is detached from composition and can outlive the screen, and no handle is kept to
    // cancel it.
    CoroutineScope(Dispatchers.IO).launch(block = LiveLeaveScope(vm))
  }
}

/*
 * Shared no-op callback for places that need a zero-argument handler.
 */
package com.galnetix.app.ui.screens

internal object LiveRoomNoop: Function0<Unit> {
  override operator fun invoke() {
  }
}

/*
 * Effect cleanup that clears the view's keep-screen-on flag when the disposable effect ends.
 */
package com.galnetix.app.ui.screens

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposable(
  private val view: View,
): DisposableEffectResult {
  override fun dispose() {
    view.setKeepScreenOn(false)
  }
}

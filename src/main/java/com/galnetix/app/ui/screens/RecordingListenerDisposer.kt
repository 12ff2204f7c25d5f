package com.galnetix.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.galnetix.app.ScreenRecorder

/** Class whose dispose() unregisters the recording listener. */
class RecordingListenerDisposer : DisposableEffectResult {
    /**
     * Clears the single shared listener slot, whoever registered it.
     */
    override fun dispose() { ScreenRecorder.listener = null }
}

package com.galnetix.app.ui.components

import android.app.Activity

import androidx.compose.runtime.DisposableEffectResult

/** Restores the activity's previous requested orientation when the video leaves composition. */
class ExoVideoOrientationRestore(val activity: Activity?, val oldOrientation: Int) : DisposableEffectResult {
    override fun dispose() {
        // With a null activity, the saved orientation is never restored.
        activity?.requestedOrientation = oldOrientation
    }
}

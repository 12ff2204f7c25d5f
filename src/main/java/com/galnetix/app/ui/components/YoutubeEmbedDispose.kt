/*
 * Cleans up an embed: on dispose it removes the view from the decor layout and restores the
 * activity's previous requested orientation.
 */
package com.galnetix.app.ui.components

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.DisposableEffectResult

class YoutubeEmbedDispose(val decor: FrameLayout, val view: View, val activity: Activity, val oldOrientation: Int) : DisposableEffectResult {
    override fun dispose() {
        decor.removeView(view)
        activity.requestedOrientation = oldOrientation
    }
}

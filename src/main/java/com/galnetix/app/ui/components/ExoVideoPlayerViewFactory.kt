/*
 * Builds a PlayerView that already has the given player attached and the built-in controller
 * turned on. Pressing the controller's fullscreen button writes the new flag into the shared
 * state, so Compose code that reads it recomposes.
 */
package com.galnetix.app.ui.components

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

internal class ExoVideoPlayerViewFactory(val player: ExoPlayer, val fullscreen: MutableState<Boolean>) : (Context) -> PlayerView {
    override fun invoke(c: Context): PlayerView =
        PlayerView(c).apply {
            this.player = this@ExoVideoPlayerViewFactory.player
            useController = true
            setFullscreenButtonClickListener { fullscreen.value = it }
        }
}

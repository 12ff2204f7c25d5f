/*
 * Update callback that binds the given ExoPlayer to a PlayerView and binds it again on every call.
 */
package com.galnetix.app.ui.components

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

internal class ExoVideoPlayerAttach(val player: ExoPlayer) : (PlayerView) -> Unit {
    override fun invoke(it: PlayerView) {
        it.player = player
    }
}

/*
 * Cleans up a video effect: on dispose it detaches the lifecycle observer from its owner, then
 * releases the player.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class ExoVideoDispose(val owner: LifecycleOwner, val observer: LifecycleEventObserver, val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        player.release()
    }
}

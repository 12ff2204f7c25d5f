/*
 * Keeps a fixed Bengali message as a receiver-less composable, drawn in white at 85% opacity.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@JvmField
internal var endRoomMessage: @Composable () -> Unit = @androidx.compose.runtime.Composable {
    androidx.compose.material3.Text(
        text = "সব শিক্ষার্থী ক্লাস থেকে বের হয়ে যাবে।",
        color = Color.White.copy(alpha = 0.85f),
    )
}

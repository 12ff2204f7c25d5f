/*
 * Keeps a fixed bold Bengali title as a receiver-less composable that is created once.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@JvmField
internal var endRoomTitle: @Composable () -> Unit = @androidx.compose.runtime.Composable {
    androidx.compose.material3.Text("ক্লাস শেষ করবে?", fontWeight = FontWeight.Bold)
}

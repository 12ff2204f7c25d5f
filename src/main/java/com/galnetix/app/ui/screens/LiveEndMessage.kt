/*
 * Composable slot that draws a fixed Bengali sentence in white at 0.85 alpha, slightly dimmer than
 * full white.
 */
package com.galnetix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val liveEndMessage: @Composable () -> Unit = {
                        Text("সব শিক্ষার্থী ক্লাস থেকে বের হয়ে যাবে।", color = Color.White.copy(alpha = 0.85f))
                    }

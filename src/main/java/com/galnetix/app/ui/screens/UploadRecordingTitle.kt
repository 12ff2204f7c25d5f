/*
 * Composable slot with no receiver scope that draws a fixed bold Bengali question starting with a
 * film-frames emoji.
 */
package com.galnetix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val uploadRecordingTitle: @Composable () -> Unit = {Text("🎞 রেকর্ডিং আপলোড করবে?",fontWeight=FontWeight.Bold)}

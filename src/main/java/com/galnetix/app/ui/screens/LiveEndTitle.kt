/*
 * Composable slot with no receiver scope that draws a fixed Bengali question in bold text.
 */
package com.galnetix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal val liveEndTitle: @Composable () -> Unit = {Text("ক্লাস শেষ করবে?",fontWeight=FontWeight.Bold)}

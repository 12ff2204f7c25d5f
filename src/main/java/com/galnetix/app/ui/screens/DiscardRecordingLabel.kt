/*
 * RowScope slot content that draws a one-word Bengali label in GH.muted, with the same text and
 * color as liveEndCancelLabel.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.theme.GH

internal val discardRecordingLabel: @Composable RowScope.() -> Unit = {Text("না",color=GH.muted)}

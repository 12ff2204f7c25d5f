package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.theme.GH

/**
 * Same muted "no" label as discardRecordingLabel, kept as its own value.
 */
internal val liveEndCancelLabel: @Composable RowScope.() -> Unit = {Text("না",color=GH.muted)}

package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.theme.GH

/**
 * Same muted "no" label as LiveScreensLambda14, kept as its own value.
 */
internal val LiveScreensLambda21: @Composable RowScope.() -> Unit = {Text("না",color=GH.muted)}

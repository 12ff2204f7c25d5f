package com.galnetix.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import dev.chrisbanes.haze.HazeState

/** Haze state published by an ancestor for glass blur; `null` when none is provided. */
internal val LocalHaze = compositionLocalOf<HazeState?> { null }

/** Publishes [state] to the glass surfaces in [content]. */
@Composable
fun ProvideHaze(state: HazeState, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalHaze provides state, content = content)
}

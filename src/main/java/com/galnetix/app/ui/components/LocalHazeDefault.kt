package com.galnetix.app.ui.components

import androidx.compose.runtime.compositionLocalOf

import dev.chrisbanes.haze.HazeState

/** Haze state published by an ancestor for glass blur; `null` when none is provided. */
internal val LocalHaze = compositionLocalOf<HazeState?> { null }

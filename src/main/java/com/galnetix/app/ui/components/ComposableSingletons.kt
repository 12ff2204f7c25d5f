/*
 * Holds one shared composable lambda that emits nothing.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal val lambda1: @Composable () -> Unit = {}
}

/*
 * Draws a muted Bengali cancel label inside row content, using the theme's GH.muted colour and the
 * default weight.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.theme.GH

@Composable
internal fun RowScope.CancelLabel() {
    Text(
        "বাতিল",
        color = GH.muted,
    )
}

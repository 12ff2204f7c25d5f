/*
 * Renders the muted Bengali refusal for the end-class prompt in the default weight. It can only be
 * called inside a RowScope.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.theme.GH

@Composable
internal fun RowScope.EndCancelLabel() {
    Text(
        "না",
        color = GH.muted,
    )
}

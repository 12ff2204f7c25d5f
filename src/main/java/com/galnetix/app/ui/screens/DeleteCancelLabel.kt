/*
 * Renders a muted Bengali refusal label for row content. No fontWeight is set, so it keeps the
 * weight of the inherited text style.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.theme.GH

@Composable
internal fun RowScope.DeleteCancelLabel() {
    Text(
        "না",
        color = GH.muted,
    )
}

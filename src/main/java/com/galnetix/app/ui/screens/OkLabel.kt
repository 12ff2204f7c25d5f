/*
 * Renders the bold Bengali confirmation label in GH.goldBright for row content. The gold colour
 * sets it apart from the muted cancel labels.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galnetix.app.ui.theme.GH

@Composable
internal fun RowScope.OkLabel() {
    Text(
        "ঠিক আছে",
        color = GH.goldBright,
        fontWeight = FontWeight.Bold,
    )
}

/*
 * Keeps RowScope content that draws a bold Bengali confirmation label in GH.danger. The Row
 * receiver is unused and only ties the lambda to Row-based slots.
 */
package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galnetix.app.ui.theme.GH

@JvmField
internal var liveDeleteConfirmLabel: @Composable (androidx.compose.foundation.layout.RowScope.() -> Unit) = @androidx.compose.runtime.Composable {
    androidx.compose.material3.Text(
        text = "হ্যাঁ, মুছো",
        color = GH.danger,
        fontWeight = FontWeight.Bold,
    )
}

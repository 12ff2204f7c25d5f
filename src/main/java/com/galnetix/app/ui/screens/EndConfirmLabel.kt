/*
 * Renders the bold, danger-coloured Bengali confirmation for ending the class. It needs a RowScope
 * receiver, so it only composes inside row-scoped content.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galnetix.app.ui.theme.GH

@Composable
internal fun RowScope.EndConfirmLabel() {
    Text(
        "হ্যাঁ, শেষ করো",
        color = GH.danger,
        fontWeight = FontWeight.Bold,
    )
}

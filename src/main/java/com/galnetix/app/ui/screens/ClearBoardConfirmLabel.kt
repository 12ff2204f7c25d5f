/*
 * Renders the bold Bengali erase label in the theme's GH.danger colour. Its RowScope receiver
 * means it can only be called inside row-scoped content, such as a Row's content lambda.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galnetix.app.ui.theme.GH

@Composable
internal fun RowScope.ClearBoardConfirmLabel() {
    Text(
        "মুছো",
        color = GH.danger,
        fontWeight = FontWeight.Bold,
    )
}

/*
 * Shows the bold title text for a new live class. It has no RowScope receiver, so any composable
 * slot can use it.
 */
package com.galnetix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun NewLiveClassTitle() {
    Text(
        "নতুন Live Class",
        fontWeight = FontWeight.Bold,
    )
}

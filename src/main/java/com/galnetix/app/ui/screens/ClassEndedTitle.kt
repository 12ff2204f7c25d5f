/*
 * Shows the bold Bengali class-ended heading. No colour is set, so it takes the surrounding
 * content colour.
 */
package com.galnetix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun ClassEndedTitle() {
    Text(
        "ক্লাস শেষ হয়েছে",
        fontWeight = FontWeight.Bold,
    )
}

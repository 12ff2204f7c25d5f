/*
 * Composable label for the upload button; its text follows the uploading flag, switching between
 * in-progress and idle wording.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.galnetix.app.ui.theme.GH

// Upload button-er label, uploading-er sathe
internal class UploadButtonLabel(
    private val uploading: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            if (uploading.value) "আপলোড হচ্ছে…" else "আপলোড করো",
            color = GH.goldBright, fontWeight = FontWeight.Bold
        )
    }
}

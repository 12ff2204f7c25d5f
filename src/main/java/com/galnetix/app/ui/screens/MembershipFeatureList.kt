/*
 * Returns a composable lambda that emits one Text per entry of the membership's features, in list
 * order. An empty list emits nothing. The lines have no container of their own, so they are laid
 * out by whatever layout the caller invokes this inside.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.data.Membership

/** Lists every feature of the membership as a checked line. */
internal fun membershipFeatureList(m: Membership): @Composable () -> Unit = {
    for (feature in m.features) {
        // Each entry is shown with a check mark and two spaces in front.
        Text(
            "✓  $feature",
            modifier = Modifier.padding(vertical = 4.dp),
            color = Color.White.copy(alpha = 0.9f),
            fontSize = 14.sp,
        )
    }
}

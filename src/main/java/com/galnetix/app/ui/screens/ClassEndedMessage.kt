/*
 * Shows the Bengali class-ended message in white at 0.85 alpha, a fixed colour that ignores the
 * surrounding content colour.
 */
package com.galnetix.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun ClassEndedMessage() {
    Text(
        "ধন্যবাদ! রেকর্ডিং থাকলে লেসন হিসেবে কোর্সে পাবে।",
        color = Color.White.copy(alpha = 0.85f),
    )
}

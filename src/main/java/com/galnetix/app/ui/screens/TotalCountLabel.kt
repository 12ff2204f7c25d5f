/*
 * Shows the total course count from the UI state as muted small body text followed by a fixed
 * label; reading ui.value here recomposes the text whenever the total changes.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galnetix.app.ui.theme.GH

internal class TotalCountLabel(
    private val ui: State<CoursesUi>,
) {
    @Composable
    fun LazyGridItemScope.Content() {
        Text("${ui.value.total} টি কোর্স", color = GH.muted, style = MaterialTheme.typography.bodySmall)
    }
}

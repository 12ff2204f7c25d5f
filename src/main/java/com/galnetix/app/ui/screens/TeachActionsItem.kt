/*
 * Renders, as one lazy-list item, a row of two equal-width action cards wired to the live-class
 * and record/upload callbacks, with the live card's label and live flag both driven by
 * dash.liveNow.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnetix.app.data.TeachDashboard

/** Live-class and record/upload action-card row. */
internal class TeachActionsItem(
    private val dash: TeachDashboard,
    private val onLive: () -> Unit,
    private val onRecord: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // With liveNow at 3 the label carries the count in parentheses, as (3); at zero or
            // below it falls back to the plain "Live Class" text.
            val liveLabel = if (dash.liveNow > 0) "লাইভ চলছে (${dash.liveNow})" else "Live Class"
            ActionCard("📡", liveLabel, Modifier.weight(1f), live = dash.liveNow > 0, onClick = onLive)
            ActionCard("🎬", "রেকর্ড / আপলোড", Modifier.weight(1f), onClick = onRecord)
        }
    }
}

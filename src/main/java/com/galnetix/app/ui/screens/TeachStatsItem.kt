/*
 * Renders, as one lazy-list item, a three-cell stats row from dash.stats: course count, student
 * count and the available amount formatted through money.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnetix.app.data.TeachDashboard
import com.galnetix.app.ui.components.money

/**
 * Dashboard stats row — courses / students / available balance.
 */
internal class TeachStatsItem(private val dash: TeachDashboard) {
    @Composable
    fun LazyItemScope.Content() {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Stat(dash.stats.courses.toString(), "কোর্স", Modifier.weight(1f))
            Stat(dash.stats.students.toString(), "শিক্ষার্থী", Modifier.weight(1f))
            // Weight 1.3 against the other cells' 1 and 1 gives this cell 1.3/3.3 of the width
            // left after the two 10dp gaps.
            Stat(money(dash.stats.available), "উত্তোলনযোগ্য", Modifier.weight(1.3f))
        }
    }
}

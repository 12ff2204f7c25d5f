/*
 * Fills the instructor dashboard's lazy list in a fixed order: header, action row, a course
 * heading, an empty-state banner when there are no courses, one row per course, then an optional
 * recent-activity section. As a function of LazyListScope, an instance can be passed wherever list
 * content is expected, and its callbacks are passed on unchanged to the row builders.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import com.galnetix.app.data.TeachCourse
import com.galnetix.app.data.TeachDashboard

/** Content of the instructor dashboard's LazyColumn. */
internal class TeachScreenItems(
    private val courses: List<TeachCourse>,
    private val dash: TeachDashboard,
    private val onLive: () -> Unit,
    private val onRecord: () -> Unit,
    private val onCourse: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        with(list) {
            item { teachHeader(dash) }
            item { teachActions(dash, onLive, onRecord) }
            item {
                Text(
                    "TES COURS",
                    style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                    color = SavorLight,
                    fontWeight = FontWeight.Bold
                )
            }
            // The course heading above is still shown when the list is empty, with the banner
            // under it and no course rows.
            if (courses.isEmpty()) {
                item {
                    GareBanner(
                        "Tu n'as pas encore de cours. Crée ton tableau de bord via Teach Your Way, puis publie tes leçons live et enregistrées.",
                        TeachGold
                    )
                }
            }
            // The keys from courseKeyOf must differ between courses, because LazyColumn rejects
            // duplicate keys.
            items(
                courses,
                key = ::courseKeyOf
            ) { course -> courseItem(course, onCourse) }
            // When there is no recent activity, the heading and its rows are both left out.
            if (dash.recent.isNotEmpty()) {
                item {
                    Text(
                        "RÉCEMMENT",
                        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                        color = SavorLight,
                        fontWeight = FontWeight.Bold
                    )
                }
                // These rows have no key, so each is tracked by its position.
                items(dash.recent) { r -> recentItem(r) }
            }
        }
    }
}

/*
 * Builds one lazy-column entry per course, keyed by MyCourseIdKey. Each entry stacks a course card
 * row and, only when the course has a certificate code, a full-width button. The card's click goes
 * to MyCourseOpenClick, and the button's click passes the code to onCertificate.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnetix.app.data.Course
import com.galnetix.app.ui.components.CourseCardRow
import com.galnetix.app.ui.components.GlassButton

internal class MyLearningListContent(
    private val list: List<Course>,
    private val onCourse: (String) -> Unit,
    private val onCertificate: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.items(list, key = MyCourseIdKey) { c ->
            Column(verticalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier) {
                // Keyed on the callback and the course, so recomposition reuses the same click
                // object until either one changes.
                val onOpen: () -> Unit = remember(onCourse, c) {
                    MyCourseOpenClick(onCourse, c)
                }

                CourseCardRow(c, onOpen)
                // Certificate button only for courses that have a certificate
                if (c.certificateCode != null) {
                    GlassButton("🎓 সার্টিফিকেট দেখো", remember(onCertificate, c) {
                        {
                            // Runs only inside the non-null check above, so the code passed on is
                            // the stored code's text.
                            onCertificate(c.certificateCode.toString())
                        }
                    }, Modifier.fillMaxWidth(), false, height = 44.dp)
                }

            }
        }
    }
}

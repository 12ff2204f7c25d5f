/*
 * Renders the chip for the subject at index i, selected when that subject's id matches the UI
 * state's subject; a tap goes through SubjectClick to vm.setSubject with that id. An index outside
 * items throws.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galnetix.app.data.Subject
import com.galnetix.app.ui.components.GlassChip

internal class SubjectChipItem(
    private val items: List<Subject>,
    private val ui: State<CoursesUi>,
    private val vm: CoursesVM,
) {
    @Composable
    fun LazyItemScope.Content(i: Int) {
        val subject = items[i]
        GlassChip(
            subject.name,
            selected = ui.value.subject == subject.id,
            onClick = SubjectClick(vm, subject),
        )
    }
}

/*
 * Renders a chip that shows as selected while the UI state's subject is 0, with taps handled by
 * AllSubjectClick; reading ui.value here recomposes it when that state changes.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.galnetix.app.ui.components.GlassChip

internal class AllSubjectChip(
    private val ui: State<CoursesUi>,
    private val vm: CoursesVM,
) {
    @Composable
    fun LazyItemScope.Content(): Unit =
        GlassChip("সব", selected = ui.value.subject == 0, onClick = AllSubjectClick(vm, ui))
}

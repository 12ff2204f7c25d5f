/*
 * Shows a searchable, subject-filtered list of courses that loads more pages as the user scrolls.
 * All state comes from the view model's `ui` flow, collected once here. The search field and
 * subject chips send changes back through the view model, and a scroll observer on the grid
 * decides when to load the next page. The body shows one of four views: a loading spinner, an
 * error, an empty message, or a two-column grid of course cards.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galnetix.app.ui.components.CourseCardGrid
import com.galnetix.app.ui.components.EmptyBox
import com.galnetix.app.ui.components.ErrorBox
import com.galnetix.app.ui.components.GlassChip
import com.galnetix.app.ui.components.GlassTextField
import com.galnetix.app.ui.components.LoadingBox

@Composable
fun CoursesScreen(
    initialSubject: Int,
    onCourse: (String) -> Unit,
    vm: CoursesVM = viewModel()
) {
    // Keyed on `initialSubject`, so `vm.start` runs again only when that value changes, not on
    // every recomposition.
    LaunchedEffect(initialSubject) { vm.start(initialSubject) }
    // The `State` object is kept as well as its value so the helpers below can read the latest
    // state when they run, not the copy from this composition.
    val ui = vm.ui.collectAsState()
    val s by ui
    val grid = rememberLazyGridState()
    // Ask for the next page once the end of the grid scrolls into view.
    LaunchedEffect(grid, s.items.size) {
        // `snapshotFlow` emits each time the value read from `grid` changes. Because the effect is
        // also keyed on `s.items.size`, adding a page cancels the collection and starts a new one
        // against the longer list.
        snapshotFlow(LastVisibleIndex(grid)).collect(LoadMoreCollector(vm, ui))
    }
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("সব কোর্স", style = MaterialTheme.typography.headlineSmall)
            GlassTextField(
                value = s.query,
                onValueChange = { vm.setQuery(it) },
                placeholder = "কোর্স খুঁজুন",
                leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) }
            )
        }
        // The whole chip row is left out until at least one subject exists.
        if (s.subjects.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.padding(top = 12.dp),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item { with(AllSubjectChip(ui, vm)) { Content() } }
                // Keys on subject id so each chip keeps its identity when the list changes. Two
                // subjects with the same id would make the lazy row throw.
                items(s.subjects.size, key = { s.subjects[it].id }) { i ->
                    with(SubjectChipItem(s.subjects, ui, vm)) { Content(i) }
                }
            }
        }
        Box(
            Modifier
                .fillMaxSize()
                .padding(top = 8.dp)
        ) {
            // The order of these checks decides the view. The loading, error and empty views
            // appear only while no courses are held. For example, with 20 courses loaded and an
            // error set, the grid stays on screen.
            if (s.loading && s.items.isEmpty()) {
                LoadingBox()
            } else if (s.error != null && s.items.isEmpty()) {
                // `s` is a delegated property, so the null check above does not smart-cast it.
                // `!!` is needed to pass a non-null error.
                ErrorBox(s.error!!, vm::reload)
            } else if (s.items.isEmpty()) {
                EmptyBox("🔍", "কোনো কোর্স পাওয়া যায়নি")
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    state = grid,
                    contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 130.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // Full-width header above the course cards.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        with(TotalCountLabel(ui)) { Content() }
                    }
                    // Stable course ids let the grid keep each card's position and state when a
                    // new page is added.
                    items(s.items, key = { it.id }) { course ->
                        CourseCardGrid(course, CourseOpenClick(onCourse, course))
                    }
                    // While a later page loads, a full-width spinner sits after the last row,
                    // below the cards.
                    if (s.loadingMore) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}

package com.galnetix.app.ui.screens

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/** Pagination collector: load next page when nearing the end. */
internal class LoadMoreCollector(
    private val vm: CoursesVM,
    private val ui: State<CoursesUi>,
) : FlowCollector<Int> {
    private var last = -1

    override suspend fun emit(value: Int) {
        // With 20 items, index 17 or later calls loadMore; an empty list never does. Only a rise
        // counts, so the spinner's removal after a failed page waits for the next scroll.
        if (ui.value.items.isNotEmpty() && value >= ui.value.items.size - 3 && value > last) vm.loadMore()
        last = value
    }
}

package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Index of the last visible grid item. */
internal class LastVisibleIndex(
    private val gridState: LazyGridState,
) : () -> Int {
    /**
     * Returns 0 when no item is visible, such as on an empty grid.
     */
    override fun invoke(): Int = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
}

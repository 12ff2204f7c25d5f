package com.galnetix.app.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder

/**
 * Pops the current entry (inclusive) off the back-stack while navigating.
 */
internal class NavigateWithPopUp(
    private val entry: NavBackStackEntry,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // Popping inclusively to the current entry's own destination replaces it, so Back skips
        // the entry being left.
        options.popUpTo(
            id = entry.destination.id,
            popUpToBuilder = PopUpToInclusive,
        )
    }
}

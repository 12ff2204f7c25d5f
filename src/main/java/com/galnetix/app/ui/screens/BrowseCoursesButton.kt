/*
 * Implements a composable lambda that draws a glass button at 60% of the available width, calling
 * onBrowse when pressed.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.galnetix.app.ui.components.GlassButton

// Browse button, shown only on the first tab
internal class BrowseCoursesButton(
    private val onBrowse: () -> Unit,
    private val tab: MutableIntState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading intValue here subscribes this composition to the tab state, so a tab change
        // recomposes and adds or removes the button.
        if (tab.intValue == 0) {
            GlassButton(
                "কোর্স দেখো",
                onBrowse,
                Modifier.fillMaxWidth(0.6f),
            )
        }
    }
}

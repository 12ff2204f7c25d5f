package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable

import com.galnetix.app.ui.components.GlassPanel

@JvmField
internal var dailyNotReadyItem: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable {
    // This reads dailyNotReadyNotice at each composition, so reassigning that var changes this
    // item.
    GlassPanel { dailyNotReadyNotice() }
}

package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable

import com.galnetix.app.ui.components.GlassPanel

@JvmField
internal var liveScreensLambda12: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable {
    // This reads liveScreensLambda1 at each composition, so reassigning that var changes this
    // item.
    GlassPanel { liveScreensLambda1() }
}

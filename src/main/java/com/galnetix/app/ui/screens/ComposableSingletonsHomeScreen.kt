package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable

// Hoisted Compose lambdas
@JvmField
internal var homeLatestTitleItem: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable { HomeLatestTitle(this) }

/**
 * The receiver is passed on as an argument, so HomeFooter must accept a
 * LazyItemScope.
 */
@JvmField
internal var homeFooterItem: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable { HomeFooter(this) }

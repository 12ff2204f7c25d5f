package com.galnetix.app.ui.screens

import androidx.compose.runtime.Composable

// Hoisted Compose lambdas
@JvmField
internal var homeScreenLambda1: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable { composableSingletonsHomeScreen1(this) }

/**
 * The receiver is passed on as an argument, so composableSingletonsHomeScreen2 must accept a
 * LazyItemScope.
 */
@JvmField
internal var homeScreenLambda2: @Composable (androidx.compose.foundation.lazy.LazyItemScope.() -> Unit) = @androidx.compose.runtime.Composable { composableSingletonsHomeScreen2(this) }

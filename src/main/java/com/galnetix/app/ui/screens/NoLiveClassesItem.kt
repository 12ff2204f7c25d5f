/*
 * Lazy list item content that draws nothing itself and passes a satellite-antenna emoji and a
 * fixed Bengali message to EmptyBox.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galnetix.app.ui.components.EmptyBox

internal val noLiveClassesItem: @Composable LazyItemScope.() -> Unit = {
                            EmptyBox("📡", "এখনো কোনো Live Class নেই")
                        }

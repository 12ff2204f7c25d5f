/*
 * Lazy list item content that shows a fixed Bengali placeholder message ending in an emoji, in
 * small muted text.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galnetix.app.ui.theme.GH

/**
 * The item takes no data from the list, and its 16.dp padding and 13.sp font are fixed here rather
 * than inherited.
 */
internal val emptyChatItem: @Composable LazyItemScope.() -> Unit = {
                            Text("এখনো কোনো মেসেজ নেই — প্রথম মেসেজটা তুমিই দাও 👋",
                                modifier = Modifier.padding(16.dp), color = GH.muted, fontSize = 13.sp)
                        }

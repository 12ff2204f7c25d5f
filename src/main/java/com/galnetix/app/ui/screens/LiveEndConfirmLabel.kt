/*
 * RowScope slot content that draws a bold Bengali affirmative label in GH.danger, so it stands out
 * beside muted labels such as liveEndCancelLabel.
 */
package com.galnetix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.galnetix.app.ui.theme.GH

internal val liveEndConfirmLabel: @Composable RowScope.() -> Unit = {
                        Text("হ্যাঁ, শেষ করো",color=GH.danger,fontWeight=FontWeight.Bold)
                    }

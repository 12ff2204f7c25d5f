/*
 * Describes one bottom-bar tab: route, match string, label and icon.
 */
package com.galnetix.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

internal data class Tab(val route: String, val match: String, val label: String, val icon: ImageVector)

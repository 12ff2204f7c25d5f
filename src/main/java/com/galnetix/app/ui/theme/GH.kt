/*
 * Holds the app's fixed colours as opaque ARGB constants, which Theme.kt maps into the Material
 * dark colour scheme and the text styles.
 */
package com.galnetix.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Galnetix green/gold palette. */
object GH {
    val bg = Color(0xFF031510)
    /**
     * Serves as both the scheme's surface and the colour drawn on primary.
     */
    val emerald950 = Color(0xFF022C22)
    val emerald900 = Color(0xFF064E3B)
    val emerald800 = Color(0xFF065F46)
    val emerald600 = Color(0xFF059669)
    val emerald500 = Color(0xFF10B981)
    val emerald300 = Color(0xFF6EE7B7)
    val gold = Color(0xFFEAB308)
    val goldBright = Color(0xFFFACC15)
    val goldLight = Color(0xFFFDE68A)
    val goldDeep = Color(0xFFCA8A04)
    val text = Color(0xFFF1F5F9)
    val muted = Color(0xFF9DB8AC)
    val danger = Color(0xFFF87171)
    val ok = Color(0xFF34D399)
}

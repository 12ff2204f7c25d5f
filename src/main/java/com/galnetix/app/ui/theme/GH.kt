package com.galnetix.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Galnetix green/gold palette. */
object GH {
    /**
     * Colours are ARGB with an FF alpha, so every palette entry is fully opaque.
     */
    val Bg = Color(0xFF031510)
    val Emerald950 = Color(0xFF022C22)
    val Emerald900 = Color(0xFF064E3B)
    val Emerald800 = Color(0xFF065F46)
    val Emerald600 = Color(0xFF059669)
    val Emerald500 = Color(0xFF10B981)
    val Emerald300 = Color(0xFF6EE7B7)
    val Gold = Color(0xFFEAB308)
    val GoldBright = Color(0xFFFACC15)
    val GoldLight = Color(0xFFFDE68A)
    val GoldDeep = Color(0xFFCA8A04)
    val Text = Color(0xFFF1F5F9)
    val Muted = Color(0xFF9DB8AC)
    val Danger = Color(0xFFF87171)
    val Ok = Color(0xFF34D399)
}

/*
 * Builds the app's Material 3 look from a dark colour scheme made from the GH palette and a
 * typography in which every style uses the bundled Hind Siliguri family and GH.text. GalneTixTheme
 * applies both to the content it wraps, so composables inside read them through MaterialTheme.
 */
package com.galnetix.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galnetix.app.R

/** Hind Siliguri — the Bangla+Latin font used by the app's typography.
 *  Loaded from bundled fonts in res/font/. */
val HindSiliguri = FontFamily(
    Font(R.font.hind_siliguri_regular, FontWeight.Normal),
    Font(R.font.hind_siliguri_medium, FontWeight.Medium),
    Font(R.font.hind_siliguri_semibold, FontWeight.SemiBold),
    Font(R.font.hind_siliguri_bold, FontWeight.Bold),
)

/**
 * Line height defaults to 1.4 times the size, truncated: 21 gives 29.4, which becomes 29 sp; 14
 * gives 19 sp. Every style uses GH.text as its colour.
 */
private fun t(size: Int, weight: FontWeight = FontWeight.Normal, line: Int = (size * 1.4).toInt()) = TextStyle(
    fontFamily = HindSiliguri, fontWeight = weight, fontSize = size.sp, lineHeight = line.sp, color = GH.text,
)

/**
 * Sizes run from 32 sp for displaySmall, whose line height is 44.8 truncated to 44 sp, down to 11
 * sp for labelSmall. Styles not passed here, such as displayLarge, keep the Typography defaults.
 */
private val AppTypography = Typography(
    displaySmall  = t(32, FontWeight.Bold),
    headlineLarge = t(28, FontWeight.Bold),
    headlineMedium = t(24, FontWeight.Bold),
    headlineSmall = t(21, FontWeight.Bold),
    titleLarge    = t(19, FontWeight.SemiBold),
    titleMedium   = t(16, FontWeight.SemiBold),
    titleSmall    = t(14, FontWeight.SemiBold),
    bodyLarge     = t(16),
    bodyMedium    = t(14),
    bodySmall     = t(12),
    labelLarge    = t(14, FontWeight.SemiBold),
    labelMedium   = t(12, FontWeight.Medium),
    labelSmall    = t(11, FontWeight.Medium),
)

/**
 * Roles not named here, such as tertiary, keep the darkColorScheme defaults, and outline is white
 * at an alpha of 0x33, about 20%.
 */
private val Scheme = darkColorScheme(
    primary = GH.gold,
    onPrimary = GH.emerald950,
    secondary = GH.emerald500,
    onSecondary = Color.White,
    background = GH.bg,
    onBackground = GH.text,
    surface = GH.emerald950,
    onSurface = GH.text,
    surfaceVariant = GH.emerald900,
    onSurfaceVariant = GH.muted,
    error = GH.danger,
    outline = Color(0x33FFFFFF),
)

@Composable
fun GalneTixTheme(content: @Composable () -> Unit) {
    // Scheme and AppTypography are top-level vals, so every call passes the same objects.
    MaterialTheme(colorScheme = Scheme, typography = AppTypography, content = content)
}

/*
 * Paints the app backdrop: a dark vertical gradient over the full area, then three translucent
 * radial glows blended on top in draw order. AuroraBackground installs the drawer through
 * drawBehind, so it paints under the Box's children and recomputes every position from the current
 * size on each draw.
 */
package com.galnetix.app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.galnetix.app.ui.theme.GH

/** The aurora backdrop: a dark base + three radial light blobs. */
private object AuroraBackgroundDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawRect(Brush.verticalGradient(listOf(Color(0xFF07281F), GH.bg, Color(0xFF020E0B))))
            // One radius is shared by all three glows and is scaled by width only, so a 400 px
            // wide box gives r = 380.
            val r = size.width * 0.95f
            // The brush center and the circle center match, so the glow fades to transparent
            // exactly at the circle's edge. This glow sits at the top right.
            drawCircle(brush = Brush.radialGradient(listOf(GH.gold.copy(0.22f), Color.Transparent), center = Offset(size.width * 0.95f, size.height * 0.04f), radius = r), radius = r, center = Offset(size.width * 0.95f, size.height * 0.04f))
            drawCircle(brush = Brush.radialGradient(listOf(GH.emerald500.copy(0.20f), Color.Transparent), center = Offset(size.width * 0.02f, size.height * 0.42f), radius = r), radius = r, center = Offset(size.width * 0.02f, size.height * 0.42f))
            drawCircle(brush = Brush.radialGradient(listOf(Color(0xFF14B8A6).copy(0.14f), Color.Transparent), center = Offset(size.width * 0.80f, size.height * 0.92f), radius = r), radius = r, center = Offset(size.width * 0.80f, size.height * 0.92f))
        }
    }
}

/** The app's backdrop behind [content]. */
@Composable
fun AuroraBackground(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.fillMaxSize().drawBehind(AuroraBackgroundDrawer), content = content)
}

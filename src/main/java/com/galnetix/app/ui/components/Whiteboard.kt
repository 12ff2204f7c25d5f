/*
 * Renders a shared whiteboard: strokes stored with coordinates normalised to 0..1 are scaled to
 * the canvas size and drawn, with committed strokes first and the in-progress one on top. Drag
 * gestures are routed to separate down, move, up and cancel handlers that share three remembered
 * state holders. The toolbar only reports tool, colour, size and clear choices through callbacks;
 * the caller owns that state and passes it back into both composables.
 */
package com.galnetix.app.ui.components

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galnetix.app.ui.theme.GH
import kotlin.math.abs
import kotlin.math.min

/**
 * The toolbar compares these entries to colorHex by exact string equality, so a selected colour
 * must use this same lower-case form to be highlighted.
 */
private val boardColors = listOf("#1a1a1a", "#dc2626", "#2563eb", "#16a34a", "#f59e0b", "#7c3aed")

/**
 * Any string that parseColor rejects falls back to a fixed dark colour, so a malformed stroke
 * colour never throws while drawing.
 */
private fun parseColor(c: String): Color =
    runCatching { Color(AndroidColor.parseColor(c)) }.getOrDefault(Color(0xFF1A1A1A))

private fun DrawScope.drawBStroke(s: BStroke) {
    val w = size.width; val h = size.height
    // Line widths scale with canvas width relative to 800 px, floored at 0.55: a 400 px canvas
    // gives 0.55 rather than 0.5, and a 1600 px one gives 2.
    val f = (w / 800f).coerceAtLeast(0.55f)
    val erase = s.type == "erase"
    // The eraser is four times wider, and shapes are 1.5 times wider than pen. For example, a rect
    // of size 6 on an 800 px canvas draws at 6 × 1 × 1.5 = 9 px.
    val sw = (if (erase) s.size * 4f else s.size) * f * if (s.type == "pen" || erase) 1f else 1.5f
    val col = if (erase) Color.Black else parseColor(s.color)
    // Clear wipes pixels rather than painting black. Because the canvas draws into an offscreen
    // layer, the cleared area shows the white Box background beneath. Only pen and erase use this
    // blend.
    val blend = if (erase) BlendMode.Clear else BlendMode.SrcOver
    // An unrecognised type draws nothing. Rect and ellipse use min and abs, so a shape dragged in
    // any direction gets a positive size.
    when (s.type) {
        "rect" -> drawRect(col, Offset(min(s.x1, s.x2) * w, min(s.y1, s.y2) * h),
            Size(abs(s.x2 - s.x1) * w, abs(s.y2 - s.y1) * h), style = Stroke(sw, join = StrokeJoin.Round))
        "ellipse" -> drawOval(col, Offset(min(s.x1, s.x2) * w, min(s.y1, s.y2) * h),
            Size(abs(s.x2 - s.x1) * w, abs(s.y2 - s.y1) * h), style = Stroke(sw))
        "line" -> drawLine(col, Offset(s.x1 * w, s.y1 * h), Offset(s.x2 * w, s.y2 * h), sw, cap = StrokeCap.Round)
        "pen", "erase" -> {
            val pts = s.pts
            if (pts.isEmpty()) return
            // A single point becomes a filled dot whose diameter equals the stroke width.
            if (pts.size == 1) { drawCircle(col, sw / 2f, Offset(pts[0][0] * w, pts[0][1] * h), blendMode = blend); return }
            val path = Path(); path.moveTo(pts[0][0] * w, pts[0][1] * h)
            for (i in 1 until pts.size) {
                val prev = pts[i - 1]; val cur = pts[i]
                // Each sample acts as a control point and the curve ends at the midpoint to the
                // next sample, which smooths corners; for points A, B, C the path runs A →
                // mid(A,B) → mid(B,C).
                path.quadraticBezierTo(prev[0] * w, prev[1] * h, ((prev[0] + cur[0]) / 2f) * w, ((prev[1] + cur[1]) / 2f) * h)
            }
            // The midpoints stop short of the final sample, so a straight segment reaches it.
            val last = pts.last(); path.lineTo(last[0] * w, last[1] * h)
            drawPath(path, col, style = Stroke(sw, cap = StrokeCap.Round, join = StrokeJoin.Round), blendMode = blend)
        }
    }
}

@Composable
fun WhiteboardCanvas(
    state: BoardState,
    drawable: Boolean,
    tool: BoardTool,
    colorHex: String,
    size: Float,
    onStroke: (BStroke) -> Unit,
    modifier: Modifier = Modifier,
) {
    // These three holders are shared by the gesture handlers below; live is what the canvas draws
    // as the in-progress stroke.
    val live = remember { mutableStateOf<BStroke?>(null) }
    val pen = remember { mutableStateOf<List<FloatArray>>(emptyList()) }
    val anchor = remember { mutableStateOf<Offset?>(null) }
    Box(modifier.clip(RoundedCornerShape(18.dp)).background(Color.White)
        .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(18.dp))) {
        Canvas(modifier = Modifier.fillMaxSize()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .pointerInput(drawable, tool, colorHex, size) {
                if (!drawable) return@pointerInput
                // Points are normalised to the canvas (0..1); a stroke too small to see is dropped on release.
                val down = WhiteboardPointerDown(this, tool, colorHex, size, pen, live, anchor)
                val move = WhiteboardPointerMove(this, live, pen)
                val up = WhiteboardPointerUp(state, onStroke, live, pen, anchor)
                val cancel = WhiteboardPointerCancel(live, pen, anchor)
                detectDragGestures(
                    onDragStart = { down(it) },
                    onDragEnd = { up() },
                    onDragCancel = { cancel() },
                    onDrag = { change, offset -> move(change, offset) },
                )
            }) {
            // Committed strokes draw in list order, so later ones, including erasures, apply over
            // earlier ones, and the live stroke is drawn last on top.
            state.strokes.forEach { drawBStroke(it) }
            live.value?.let { drawBStroke(it) }
        }
    }
}

@Composable
fun BoardToolbar(
    tool: BoardTool, onTool: (BoardTool) -> Unit,
    colorHex: String, onColor: (String) -> Unit,
    size: Float, onSize: (Float) -> Unit,
    onClear: () -> Unit, modifier: Modifier = Modifier,
) {
    Row(
        modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One chip is shown per enum constant, in declaration order; the one equal to tool is
        // marked selected.
        BoardTool.values().forEach { t -> GlassChip(t.label, tool == t, { onTool(t) }) }
        boardColors.forEach { c ->
            Box(Modifier.pressScale { onColor(c) }.size(if (colorHex == c) 34.dp else 28.dp)
                .clip(CircleShape).background(parseColor(c))
                .border(2.dp, if (colorHex == c) Color.White else Color.White.copy(alpha = 0.3f), CircleShape))
        }
        // Size presets use exact float equality, so a size other than 3, 6 or 12 leaves no chip
        // selected.
        listOf(3f to "S", 6f to "M", 12f to "L").forEach { (v, l) ->
            GlassChip(l, size == v, { onSize(v) })
        }
        // Clearing is delegated to onClear; nothing here changes the board itself.
        Text("🗑 মুছো", modifier = Modifier.pressScale { onClear() }.padding(8.dp), color = GH.danger,
            fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

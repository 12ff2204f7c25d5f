/*
 * Starts a stroke on pointer-down: the touch is scaled to fractions of the canvas size, then pen
 * or erase get a one-point freehand stroke, while other tools get a zero-size shape anchored
 * there, both left in shared state for the move and up handlers.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class WhiteboardPointerDown(
    private val scope: PointerInputScope,
    private val tool: BoardTool,
    private val colorHex: String,
    private val size: Float,
    private val points: MutableState<List<FloatArray>>,
    private val current: MutableState<BStroke?>,
    private val shapeStart: MutableState<Offset?>,
) {
    operator fun invoke(offset: Offset) {
        // Positions are stored normalised to the canvas size (0..1).
        val nx = (offset.x / scope.size.width).coerceIn(0f, 1f)
        // For example, x=150 on a 300-wide canvas gives nx=0.5; touches beyond an edge clamp to 0
        // or 1.
        val ny = (offset.y / scope.size.height).coerceIn(0f, 1f)
        if (tool == BoardTool.PEN || tool == BoardTool.ERASE) {
            points.value = listOf(floatArrayOf(nx, ny, 0.5f))
            current.value = BStroke(
                id = "s_${System.currentTimeMillis()}",
                type = if (tool == BoardTool.ERASE) "erase" else "pen",
                pts = points.value,
                color = colorHex,
                size = size,
            )
        } else {
            // Shapes start with both corners here.
            shapeStart.value = Offset(nx, ny)
            current.value = BStroke(
                id = "s_${System.currentTimeMillis()}",
                type = tool.name.lowercase(),
                x1 = nx, y1 = ny, x2 = nx, y2 = ny,
                color = colorHex,
                size = size,
            )
        }
    }
}

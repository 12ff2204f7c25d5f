/*
 * Extends the active stroke as the pointer drags: each position is normalised as on pointer-down,
 * then appended as a new point for pen or erase strokes, or used as the moving second corner for
 * shapes.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class WhiteboardPointerMove(
    private val scope: PointerInputScope,
    private val current: MutableState<BStroke?>,
    private val points: MutableState<List<FloatArray>>,
) {
    operator fun invoke(change: PointerInputChange, offset: Offset) {
        change.consume()
        val nx = (change.position.x / scope.size.width).coerceIn(0f, 1f)
        val ny = (change.position.y / scope.size.height).coerceIn(0f, 1f)
        // Moves with no stroke begun are ignored, though the event has still been consumed.
        val cur = current.value ?: return
        if (cur.type == "pen" || cur.type == "erase") {
            points.value = points.value + floatArrayOf(nx, ny, 0.5f)
            current.value = cur.copy(pts = points.value)
        } else {
            current.value = cur.copy(x2 = nx, y2 = ny)
        }
    }
}

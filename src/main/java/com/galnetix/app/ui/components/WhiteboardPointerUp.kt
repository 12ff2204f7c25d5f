/*
 * Ends the gesture: the active stroke is added to the board state and passed to the callback only
 * if valid, and all shared gesture state is then reset.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs

internal class WhiteboardPointerUp(
    private val state: BoardState,
    private val onStroke: (BStroke) -> Unit,
    private val current: MutableState<BStroke?>,
    private val points: MutableState<List<FloatArray>>,
    private val shapeStart: MutableState<Offset?>,
) {
    operator fun invoke() {
        current.value?.let {
            // Drop single-point freehand strokes and shapes with no visible extent.
            val valid = when (it.type) {
                "pen", "erase" -> it.pts.size > 1
                else -> abs(it.x2 - it.x1) > 0.004f || abs(it.y2 - it.y1) > 0.004f
            }
            // For example, a shape from x 0.5 to 0.503 with equal y spans 0.003 on both axes and
            // is dropped.
            if (valid) {
                state.add(it)
                onStroke(it)
            }
        }
        current.value = null
        points.value = emptyList()
        shapeStart.value = null
    }
}

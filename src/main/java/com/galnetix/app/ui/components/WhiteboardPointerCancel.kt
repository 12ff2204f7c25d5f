/*
 * Clears the in-progress stroke, the freehand point list and the shape anchor, discarding an
 * unfinished gesture without committing it.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class WhiteboardPointerCancel(
    private val current: MutableState<BStroke?>,
    private val points: MutableState<List<FloatArray>>,
    private val shapeStart: MutableState<Offset?>,
) {
    operator fun invoke() {
        current.value = null
        points.value = emptyList()
        shapeStart.value = null
    }
}

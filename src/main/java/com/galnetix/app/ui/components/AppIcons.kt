/*
 * Builds the app's icon set from SVG path strings. A private helper parses each string into path
 * nodes and wraps them in a black-filled image 24dp square with a 24-unit viewport, so path
 * coordinates map one to one onto dp. The object keeps each finished image as a property.
 */
package com.galnetix.app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

private fun vec(name: String, path: String): ImageVector {
    // Several M commands in one string become subpaths of this single path, and they all share the
    // one fill.
    val nodes = PathParser().parsePathString(path).toNodes()
    return ImageVector.Builder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).addPath(pathData = nodes, fill = SolidColor(Color.Black)).build()
}

/** The app's own icons, drawn on a 24×24 grid. */
object AppIcons {
    val menuBook = vec("menuBook", "M3 5h7a2 2 0 0 1 2 2v12a2 2 0 0 0-2-2H3z M21 5h-7a2 2 0 0 0-2 2v12a2 2 0 0 1 2-2h7z")
    val school = vec("school", "M12 3L1 9l11 6 9-4.9V17h2V9z M5 13.2v4L12 21l7-3.8v-4L12 17z")
    val video = vec("video", "M3 6h12a2 2 0 0 1 2 2v8a2 2 0 0 1-2 2H3a2 2 0 0 1-2-2V8a2 2 0 0 1 2-2z M17 10l6-4v12l-6-4z")
    val download = vec("download", "M11 3h2v10l3.5-3.5 1.4 1.4L12 16.8 6.1 10.9l1.4-1.4L11 13z M4 18h16v2H4z")
    val copy = vec("copy", "M8 2h11a2 2 0 0 1 2 2v13h-2V4H8z M4 6h11a2 2 0 0 1 2 2v12a2 2 0 0 1-2 2H4a2 2 0 0 1-2-2V8a2 2 0 0 1 2-2z")
}

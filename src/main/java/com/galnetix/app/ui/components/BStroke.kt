/*
 * Converts a whiteboard stroke to and from a JSON object. The fields written depend on type: pen
 * and erase strokes carry their point list, and every other type carries two corner coordinates
 * instead. Reading takes whatever fields are present and fills defaults for the rest.
 */
package com.galnetix.app.ui.components

import org.json.JSONArray
import org.json.JSONObject

/** One whiteboard mark, convertible to and from JSON. */
data class BStroke(
    val id: String,
    val type: String,                 // pen | erase | line | rect | ellipse
    val pts: List<FloatArray> = emptyList(),   // [x, y, width] points for pen/erase
    val x1: Float = 0f, val y1: Float = 0f, val x2: Float = 0f, val y2: Float = 0f,
    val color: String = "#1a1a1a",
    val size: Float = 4f
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id); put("type", type); put("color", color); put("size", size.toDouble())
        if (type == "pen" || type == "erase") {
            // Each point becomes [x, y, width]. A point holding only x and y is written with width
            // 0.5, so reading it back yields three entries.
            put("pts", JSONArray().also { a ->
                for (p in pts) a.put(JSONArray().put(p[0].toDouble()).put(p[1].toDouble())
                    .put((p.getOrNull(2) ?: 0.5f).toDouble()))
            })
        } else {
            put("x1", x1.toDouble()); put("y1", y1.toDouble())
            put("x2", x2.toDouble()); put("y2", y2.toDouble())
        }
    }
    companion object {
        fun from(o: JSONObject): BStroke {
            val type = o.optString("type", "pen")
            val p = ArrayList<FloatArray>()
            o.optJSONArray("pts")?.let { a ->
                for (i in 0 until a.length()) a.optJSONArray(i)?.let {
                    p.add(floatArrayOf(it.optDouble(0).toFloat(), it.optDouble(1).toFloat(),
                        it.optDouble(2, 0.5).toFloat()))   // width defaults to 0.5 when missing
                }
            }
            // Coordinates missing from the object come back as NaN from optDouble. An object
            // without an id gets a fresh one from the clock, so parsing it twice gives two
            // different ids.
            return BStroke(
                id = o.optString("id", "s_" + System.nanoTime()),
                type = type, pts = p,
                x1 = o.optDouble("x1").toFloat(), y1 = o.optDouble("y1").toFloat(),
                x2 = o.optDouble("x2").toFloat(), y2 = o.optDouble("y2").toFloat(),
                color = o.optString("color", "#1a1a1a"),
                size = o.optDouble("size", 4.0).toFloat()
            )
        }
    }
}

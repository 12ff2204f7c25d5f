/*
 * Holds observable strokes and keeps them in step with a JSON array string.
 */
package com.galnetix.app.ui.components

import androidx.compose.runtime.mutableStateListOf
import org.json.JSONArray

/** Hoisted whiteboard strokes state. */
class BoardState {
    val strokes = mutableStateListOf<BStroke>()
    private var lastJson = ""
    /**
     * Input equal to the last loaded string or the last toJson output is skipped. On a parse
     * error, strokes read before the error are kept.
     */
    fun load(json: String) { if (json == lastJson) return; lastJson = json
        val list = ArrayList<BStroke>(); runCatching {
            val a = JSONArray(json); for (i in 0 until a.length()) list.add(BStroke.from(a.getJSONObject(i)))
        }
        strokes.clear(); strokes.addAll(list) }
    /**
     * Keeps at most 300 strokes, so the 301st add drops the oldest.
     */
    fun add(s: BStroke) { strokes.add(s); if (strokes.size > 300) strokes.removeAt(0) }
    fun clear() { strokes.clear(); lastJson = "[]" }
    fun toJson(): String { val a = JSONArray(); strokes.forEach { a.put(it.toJson()) }; lastJson = a.toString(); return lastJson }
}

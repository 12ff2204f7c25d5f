/*
 * Extension helpers read JSON fields as Kotlin nulls and map arrays of objects.
 */
package com.galnetix.app.data

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Missing, null and empty values all read as null.
fun JSONObject.str(k: String): String? =
    if (has(k) && !isNull(k)) optString(k).ifEmpty { null } else null

/**
 * A missing or null key gives null instead of optDouble's NaN.
 */
fun JSONObject.dbl(k: String): Double? =
    if (has(k) && !isNull(k)) optDouble(k) else null

@Throws(JSONException::class)
fun <T> JSONArray?.mapObjects(f: (JSONObject) -> T): List<T> {
    // A null array maps to an empty list. A non-object element makes getJSONObject throw, which
    // aborts the whole mapping.
    if (this == null) return emptyList()
    val out = ArrayList<T>(length())
    for (i in 0 until length()) out.add(f(getJSONObject(i)))
    return out
}

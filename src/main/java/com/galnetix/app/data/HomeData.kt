/*
 * Builds HomeData from a JSON object in which every section is optional. An absent banner, stats
 * object or array becomes a disabled banner, zero counts or an empty list, so a sparse response
 * still parses.
 */
package com.galnetix.app.data

import org.json.JSONObject

data class HomeData(
    val banner: Banner, val subjects: List<Subject>, val featured: List<Course>,
    val latest: List<Course>, val cont: List<Course>, val membershipPrice: Double,
    val courses: Int, val students: Int, val unread: Int,
) {
    companion object {
        fun from(j: JSONObject): HomeData {
            // Either object may be null, so each field below is read through ?. with an explicit
            // fallback of false, empty string or 0.
            val b = j.optJSONObject("banner"); val st = j.optJSONObject("stats")
            // The JSON key continue fills cont. membership_price defaults to 0.0 rather than NaN.
            // A subject without an integer id throws JSONException and aborts the parse.
            return HomeData(
                banner = Banner(b?.optBoolean("enabled") ?: false, b?.optString("text") ?: "", b?.optString("coupon") ?: ""),
                subjects = j.optJSONArray("subjects")?.let { a -> List(a.length()) { i -> a.getJSONObject(i).let { o -> Subject(o.getInt("id"), o.optString("name")) } } } ?: emptyList(),
                featured = j.optJSONArray("featured")?.let { a -> List(a.length()) { i -> Course.from(a.getJSONObject(i)) } } ?: emptyList(),
                latest = j.optJSONArray("latest")?.let { a -> List(a.length()) { i -> Course.from(a.getJSONObject(i)) } } ?: emptyList(),
                cont = j.optJSONArray("continue")?.let { a -> List(a.length()) { i -> Course.from(a.getJSONObject(i)) } } ?: emptyList(),
                membershipPrice = j.optDouble("membership_price", 0.0),
                courses = st?.optInt("courses") ?: 0, students = st?.optInt("students") ?: 0,
                unread = j.optInt("unread_notifications"),
            )
        }
    }
}

/*
 * Builds a CourseDetail from a JSON object. The course, pricing and access objects are read first
 * and feed the nested Course, Pricing and Access values. The intro video, the live entry and the
 * lessons, routines and materials arrays are optional and become null or empty lists when absent.
 */
package com.galnetix.app.data

import org.json.JSONObject

data class CourseDetail(
    val course: Course, val description: String,
    val intro: Video?, val lessons: List<LessonItem>, val routines: List<Routine>,
    val materials: List<Material>, val pricing: Pricing, val access: Access,
    val live: Pair<Int, String>? = null,
) {
    companion object {
        fun from(j: JSONObject): CourseDetail {
            // getJSONObject throws JSONException when course, pricing or access is missing, so a
            // response lacking any of them fails the whole parse.
            val c = j.getJSONObject("course"); val pr = j.getJSONObject("pricing"); val acc = j.getJSONObject("access")
            val intro = j.optJSONObject("intro_video")
            // Missing scalars take org.json defaults of empty string, 0 or false. optDouble
            // without a fallback yields NaN, so an absent price reads as NaN. An element lacking
            // an integer id throws.
            return CourseDetail(
                course = Course.from(c), description = c.optString("description"),
                intro = intro?.let { Video(it.optString("type"), it.str("url"), it.str("youtube_id")) },
                lessons = j.optJSONArray("lessons")?.let { a -> List(a.length()) { i -> a.getJSONObject(i).let { o -> LessonItem(o.getInt("id"), o.optString("slug"), o.optString("title"), o.optInt("duration_minutes"), o.optBoolean("is_preview"), o.optBoolean("locked"), o.optBoolean("completed"), o.optBoolean("has_video")) } } } ?: emptyList(),
                routines = j.optJSONArray("routines")?.let { a -> List(a.length()) { i -> a.getJSONObject(i).let { o -> Routine(o.optString("day"), o.str("start"), o.str("end"), o.str("note")) } } } ?: emptyList(),
                materials = j.optJSONArray("materials")?.let { a -> List(a.length()) { i -> a.getJSONObject(i).let { o -> Material(o.getInt("id"), o.optString("title"), o.str("file_type"), o.optString("url")) } } } ?: emptyList(),
                pricing = Pricing(pr.optDouble("price"), pr.dbl("discount_price"), pr.optDouble("normal_price"), pr.optDouble("effective_price"), pr.optBoolean("member_discount"), pr.optBoolean("is_free")),
                access = Access(acc.optBoolean("enrolled"), acc.optInt("progress_percent"), acc.optBoolean("membership_paused"), acc.optBoolean("pending_order"), acc.optBoolean("completed")),
                live = j.optJSONObject("live")?.let { it.getInt("id") to it.optString("title") },
            )
        }
    }
}

/*
 * Converts a lesson response object into a LessonDetail by reading the nested course, lesson and
 * video objects and an optional materials array. from is the only builder here; it copies each
 * field straight across and uses org.json defaults for optional keys that are absent.
 */
package com.galnetix.app.data

import org.json.JSONObject

data class LessonDetail(
    val courseId: Int,
    val courseSlug: String,
    val courseTitle: String,
    val id: Int,
    val slug: String,
    val title: String,
    val content: String,
    val minutes: Int,
    val position: Int,
    val total: Int,
    val prevSlug: String?,
    val nextSlug: String?,
    val completed: Boolean,
    val canComplete: Boolean,
    val video: Video,
    val materials: List<Material>,
) {
    companion object {
        /**
         * Throws JSONException if course, lesson or video is missing or not an object, or if
         * course or lesson has no integer id. Absent strings become empty, absent numbers 0 and
         * absent flags false.
         */
        fun from(j: JSONObject): LessonDetail {
            val course = j.getJSONObject("course")
            val lesson = j.getJSONObject("lesson")
            val video = j.getJSONObject("video")
            // The video type defaults to "none" rather than an empty string when the key is
            // absent.
            return LessonDetail(
                courseId = course.getInt("id"),
                courseSlug = course.optString("slug"),
                courseTitle = course.optString("title"),
                id = lesson.getInt("id"),
                slug = lesson.optString("slug"),
                title = lesson.optString("title"),
                content = lesson.optString("content"),
                minutes = lesson.optInt("duration_minutes"),
                position = lesson.optInt("position"),
                total = lesson.optInt("total"),
                prevSlug = lesson.str("prev_slug"),
                nextSlug = lesson.str("next_slug"),
                completed = lesson.optBoolean("completed"),
                canComplete = lesson.optBoolean("can_complete"),
                video = Video(
                    type = video.optString("type", "none"),
                    url = video.str("url"),
                    youtubeId = video.str("youtube_id"),
                ),
                materials = j.optJSONArray("materials")?.let { mats ->
                    List(mats.length()) { i ->
                        val m = mats.getJSONObject(i)
                        // Each material needs an integer id, so one bad entry makes the whole
                        // parse throw. A materials value that is missing or not an array yields an
                        // empty list.
                        Material(
                            id = m.getInt("id"),
                            title = m.optString("title"),
                            type = m.str("file_type"),
                            url = m.optString("url"),
                        )
                    }
                } ?: emptyList(),
            )
        }
    }
}

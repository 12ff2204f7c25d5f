/*
 * Wraps the teaching and live-session endpoints: read calls turn `Api.get` JSON into data classes,
 * and write calls send maps through `Api.post` or multipart forms through `Api.multipart`. The
 * object holds no state, and each call stands alone. Optional arrays fall back to empty lists,
 * while required ids and objects are read with `getInt` or `getJSONObject`, which throw
 * `JSONException` when the key is absent. Live-room calls take the session id, and `chat` also
 * passes an `after` value.
 */
package com.galnetix.app.data

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object TeachRepo {

    suspend fun dashboard(): TeachDashboard {
        val r = Api.get("teach/dashboard")
        // `stats` is required, but each numeric field inside it is optional: missing counts become
        // 0, and missing amounts become NaN, since `optDouble` without a fallback returns NaN.
        val s = r.getJSONObject("stats")
        val stats = TeachStats(
            s.optInt("courses"), s.optInt("students"),
            s.optDouble("earnings"), s.optDouble("available"), s.optDouble("pending_withdrawals")
        )
        // A missing `recent` array yields an empty list rather than an error.
        val recent = r.optJSONArray("recent")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.map {
                RecentEnroll(it.optString("student"), it.optString("course"), it.optString("enrolled_at"))
            }
        } ?: emptyList()
        return TeachDashboard(stats, recent, r.optInt("live_now"))
    }

    suspend fun courses(): List<TeachCourse> {
        val r = Api.get("teach/courses")
        // A response without `items` returns an empty list; an item without an `id` throws.
        val a = r.optJSONArray("items") ?: return emptyList()
        return (0 until a.length()).map { a.getJSONObject(it) }.map {
            TeachCourse(it.getInt("id"), it.optString("slug"), it.optString("title"), it.optString("status"),
                it.str("thumbnail"), it.optInt("lesson_count"), it.optInt("student_count"))
        }
    }

    suspend fun course(id: Int): TeachCourseDetail {
        val r = Api.get("teach/course", mapOf("id" to id))
        val c = r.getJSONObject("course")
        val lessons = r.optJSONArray("lessons")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.map {
                TeachLesson(
                    id = it.getInt("id"),
                    title = it.optString("title"),
                    content = it.optString("content"),
                    videoType = it.optString("video_type", "none"),
                    videoUrl = it.str("video_url"),
                    minutes = it.optInt("duration_minutes"),
                    isPreview = it.optBoolean("is_preview"),
                    status = it.optString("status", "draft")
                )
            }
        } ?: emptyList()
        return TeachCourseDetail(c.getInt("id"), c.optString("title"), c.optString("status"), lessons)
    }

    suspend fun deleteLesson(id: Int) { Api.post("teach/lesson/delete", mapOf("id" to id)) }

    suspend fun saveLesson(
        id: Int, courseId: Int, title: String, content: String, videoType: String,
        videoUrl: String, minutes: Int, isPreview: Boolean, status: String,
        video: File?, onProgress: (sent: Long, total: Long) -> Unit
    ) {
        // Every form value is sent as a string; `isPreview` true becomes "1" and false is sent
        // with no value.
        val fields = mapOf(
            "id" to id.toString(), "course_id" to courseId.toString(), "title" to title,
            "content" to content, "video_type" to videoType, "video_url" to videoUrl,
            "duration_minutes" to minutes.toString(), "is_preview" to if (isPreview) "1" else "",
            "status" to status
        )
        // With no video, the pair is null and the form carries only the text fields. Otherwise it
        // is ((part name "video", progress-reporting body), file name), with upload progress
        // reported through `onProgress`.
        val pair = video?.let { f ->
            Pair(Pair("video", ProgressFileBody(f, "video/mp4", onProgress)), f.name)
        }
        Api.multipart("teach/lesson/save", fields, pair)
    }

    suspend fun uploadRecording(
        courseId: Int, title: String, minutes: Int, file: File, sessionId: Int,
        onProgress: (sent: Long, total: Long) -> Unit
    ) {
        val fields = mapOf(
            "course_id" to courseId.toString(),
            "title" to title,
            "duration_minutes" to minutes.toString(),
            "session_id" to sessionId.toString()
        )
        // The file part is always named "lecture.mp4", whatever the local file is called.
        Api.multipart(
            "teach/recording", fields,
            Pair(Pair("recording", ProgressFileBody(file, "video/mp4", onProgress)), "lecture.mp4")
        )
    }

    /**
     * Shared by `liveManage` and `upcoming`, so both build `LiveCard` from the same keys.
     */
    private fun JSONObject.toLiveCard() = LiveCard(
        getInt("id"), optString("title"), optInt("course_id"), optString("course_title"),
        optString("status"), str("scheduled_at"), optInt("active_students")
    )

    suspend fun liveManage(): LiveManageData {
        val r = Api.get("teach/live")
        val items = r.optJSONArray("items")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).toLiveCard() } } ?: emptyList()
        // Each course carries its lessons as (id, title) pairs. A course with no `lessons` array
        // gets an empty list.
        val courses = r.optJSONArray("courses")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.map { c ->
                val lessons = c.optJSONArray("lessons")?.let { la ->
                    (0 until la.length()).map { la.getJSONObject(it) }.map { it.getInt("id") to it.optString("title") }
                } ?: emptyList()
                LiveCourseOption(c.getInt("id"), c.optString("title"), lessons)
            }
        } ?: emptyList()
        return LiveManageData(items, courses, r.optBoolean("daily_ready"))
    }

    suspend fun createLive(courseId: Int, lessonId: Int, title: String, scheduledAt: String): Int {
        // A `lessonId` of 0 or below is sent as null. For example, `createLive(3, 0, …)` posts
        // `lesson_id` null, linking no lesson. The new session id is read from the response.
        val r = Api.post("teach/live/create", mapOf(
            "course_id" to courseId, "lesson_id" to (if (lessonId > 0) lessonId else null),
            "title" to title, "scheduled_at" to scheduledAt
        ))
        return r.getInt("id")
    }

    /**
     * `youtube` defaults to an empty string when the caller has no video id.
     */
    suspend fun startLive(id: Int, youtube: String = "") {
        Api.post("teach/live/start", mapOf("id" to id, "youtube_video_id" to youtube))
    }
    suspend fun endLive(id: Int) { Api.post("teach/live/end", mapOf("id" to id)) }
    suspend fun deleteLive(id: Int) { Api.post("teach/live/delete", mapOf("id" to id)) }

    suspend fun upcoming(): List<LiveCard> {
        val r = Api.get("live/upcoming")
        return r.optJSONArray("items")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).toLiveCard() } } ?: emptyList()
    }

    suspend fun room(id: Int): LiveRoom {
        val r = Api.get("live/room", mapOf("id" to id))
        val s = r.getJSONObject("session")
        // `daily` is optional, so the join URL is null when that object is absent. `video_mode`
        // defaults to "webrtc" and `snapshot` to "[]".
        val d = r.optJSONObject("daily")
        return LiveRoom(
            s.getInt("id"), s.optString("title"), s.optInt("course_id"), s.optString("course_title"),
            r.optBoolean("is_teacher"),
            s.optString("video_mode", "webrtc"), s.str("youtube_video_id"),
            d?.str("join_url"), r.optBoolean("daily_ready"),
            r.optString("snapshot", "[]")
        )
    }

    suspend fun join(id: Int) { Api.post("live/join", mapOf("id" to id)) }
    /**
     * Any failure from the leave request is caught and discarded, so this call does not throw to
     * its caller.
     */
    suspend fun leave(id: Int) { runCatching { Api.post("live/leave", mapOf("id" to id)) } }

    /**
     * Returns the messages together with the response's `status` string, which is empty when
     * absent.
     */
    suspend fun chat(id: Int, after: Int): Pair<List<ChatMsg>, String> {
        val r = Api.get("live/chat", mapOf("id" to id, "after" to after))
        val items = r.optJSONArray("items")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }
                .map { ChatMsg(it.getInt("id"), it.optInt("user_id"), it.optString("name"), it.optString("message")) }
        } ?: emptyList()
        return items to r.optString("status")
    }
    suspend fun sendChat(id: Int, msg: String) {
        Api.post("live/chat/send", mapOf("id" to id, "message" to msg))
    }

    suspend fun board(id: Int): Pair<String, String> {
        val r = Api.get("live/board", mapOf("id" to id))
        // Returns (snapshot, status), with the snapshot defaulting to "[]" so callers always get a
        // JSON array text.
        return r.optString("snapshot", "[]") to r.optString("status")
    }

    suspend fun saveBoard(id: Int, json: String) {
        // The string is parsed into a `JSONArray` first, so malformed JSON throws before any
        // request is sent.
        Api.post("live/board/save", mapOf("id" to id, "snapshot" to JSONArray(json)))
    }

    suspend fun sendStroke(id: Int, strokeJson: String) {
        // The stroke text is parsed as a `JSONObject` before posting, so invalid JSON fails
        // locally instead of reaching the server.
        Api.post("live/board/stroke", mapOf("id" to id, "stroke" to JSONObject(strokeJson)))
    }

    suspend fun clearBoard(id: Int) { Api.post("live/board/clear", mapOf("id" to id)) }
}

/*
 * Exposes each backend call the app makes as a suspend function. Each one sends its parameters
 * through Api, turns the JSON reply into model objects with their from() factories or direct field
 * reads, and returns them. Several calls also write into Session: login and register store the
 * token and user, me and updateProfile refresh the stored user, and home, notifications,
 * markNotificationsRead and me refresh the unread count. Api errors are not caught here except in
 * logout, so they reach the caller.
 */
package com.galnetix.app.data

import android.os.Build

object Repo {
    /**
     * Builds the device_name sent at login and register from manufacturer and model, cut to at
     * most 100 characters.
     */
    private fun device(): String = "${Build.MANUFACTURER} ${Build.MODEL}".take(100)

    suspend fun login(email: String, password: String): User {
        val r = Api.post("auth/login", mapOf("email" to email, "password" to password, "device_name" to device()))
        // The user object and token are read before Session.save, so if getJSONObject or getString
        // throws on an incomplete reply, the stored session stays as it was.
        val user = User.from(r.getJSONObject("user"))
        Session.save(r.getString("token"), user)
        return user
    }

    suspend fun register(name: String, email: String, password: String): User {
        val r = Api.post(
            "auth/register",
            mapOf("name" to name, "email" to email, "password" to password, "device_name" to device())
        )
        val user = User.from(r.getJSONObject("user"))
        Session.save(r.getString("token"), user)
        return user
    }

    suspend fun logout() {
        // The local session is cleared even if the server call fails.
        runCatching { Api.post("auth/logout") }
        Session.clear()
    }

    suspend fun home(): HomeData {
        val h = HomeData.from(Api.get("home"))
        Session.setUnread(h.unread)
        return h
    }

    suspend fun courses(q: String, subject: Int, page: Int): CoursePage {
        // A subject of 0 or below becomes null through takeIf. For example, subject 0 sends
        // subject as null, while subject 3 sends 3.
        val j = Api.get("courses", mapOf("q" to q, "subject" to subject.takeIf { it > 0 }, "page" to page))
        val items = j.optJSONArray("items")?.let { arr ->
            (0 until arr.length()).map { Course.from(arr.getJSONObject(it)) }
        } ?: emptyList()
        // Missing paging fields fall back to page 1, total 0 and has_more false, so a reply
        // without them ends paging instead of failing.
        return CoursePage(items, j.optInt("page", 1), j.optInt("total", 0), j.optBoolean("has_more", false))
    }

    suspend fun course(slug: String) = CourseDetail.from(Api.get("course", mapOf("slug" to slug)))

    suspend fun myCourses(): List<Course> {
        // A reply without an items array yields an empty list rather than an error.
        val arr = Api.get("my/courses").optJSONArray("items") ?: return emptyList()
        return (0 until arr.length()).map { Course.from(arr.getJSONObject(it)) }
    }

    suspend fun lesson(courseSlug: String, lessonSlug: String) =
        LessonDetail.from(Api.get("lesson", mapOf("course" to courseSlug, "lesson" to lessonSlug)))

    suspend fun complete(courseId: Int, lessonId: Int): CompleteResult {
        // Absent numeric fields read as 0 and course_completed reads as false through the opt
        // getters.
        val j = Api.post("lesson/complete", mapOf("course_id" to courseId, "lesson_id" to lessonId))
        return CompleteResult(
            j.optInt("progress_percent"),
            j.optInt("completed_lessons"),
            j.optInt("total_lessons"),
            j.optBoolean("course_completed"),
            j.str("certificate_code")
        )
    }

    suspend fun enroll(courseId: Int) {
        Api.post("enroll", mapOf("course_id" to courseId))
    }

    suspend fun checkout(slug: String, coupon: String) =
        Checkout.from(Api.get("checkout", mapOf("slug" to slug, "coupon" to coupon)))

    suspend fun submitPayment(courseId: Int, gateway: String, sender: String, txn: String, coupon: String) {
        Api.post(
            "payment/submit",
            mapOf(
                "course_id" to courseId,
                "gateway" to gateway,
                "sender_number" to sender,
                "txn_id" to txn,
                "coupon_code" to coupon
            )
        )
    }

    suspend fun membership() = Membership.from(Api.get("membership"))

    suspend fun submitMembership(gateway: String, sender: String, txn: String) {
        Api.post("membership/submit", mapOf("gateway" to gateway, "sender_number" to sender, "txn_id" to txn))
    }

    suspend fun notifications(): List<Notice> {
        val j = Api.get("notifications")
        // The unread count is stored before the items are parsed, so it is kept even if a notice
        // without an integer id makes getInt throw.
        Session.setUnread(j.optInt("unread", 0))
        val arr = j.optJSONArray("items") ?: return emptyList()
        return (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            Notice(o.getInt("id"), o.optString("type"), o.optString("title"), o.str("message"), o.optBoolean("is_read"), o.optString("created_at"))
        }
    }

    suspend fun markNotificationsRead(id: Int = 0) {
        // The stored unread count comes from the server reply and falls back to 0 if the reply
        // omits it.
        Session.setUnread(Api.post("notifications/read", mapOf("id" to id)).optInt("unread", 0))
    }

    suspend fun me(): MyStats {
        val j = Api.get("me")
        // The user is saved to Session before stats and membership are read, so a reply missing
        // either object still updates the user before getJSONObject throws.
        Session.updateUser(User.from(j.getJSONObject("user")))
        val s = j.getJSONObject("stats")
        val m = j.getJSONObject("membership")
        Session.setUnread(s.optInt("unread"))
        return MyStats(
            s.optInt("enrolled"), s.optInt("completed"), s.optInt("certificates"), s.optInt("unread"),
            MemberState(m.optBoolean("exists"), m.optBoolean("active"), m.str("expires_at"))
        )
    }

    suspend fun updateProfile(name: String, phone: String): User {
        val user = User.from(Api.post("me/update", mapOf("name" to name, "phone" to phone)).getJSONObject("user"))
        Session.updateUser(user)
        return user
    }

    suspend fun changePassword(cur: String, new: String) {
        Api.post("me/password", mapOf("current_password" to cur, "new_password" to new))
    }

    suspend fun certificates(): List<Certificate> {
        val arr = Api.get("certificates").optJSONArray("items") ?: return emptyList()
        return (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            // Every field is read with optString, so a missing key does not fail the list.
            Certificate(o.optString("code"), o.optString("course_title"), o.optString("issued_at"), o.optString("url"))
        }
    }
}

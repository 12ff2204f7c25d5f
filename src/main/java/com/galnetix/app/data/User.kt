/*
 * Models a user whose role string drives the staff and instructor flags, and converts it to and
 * from org.json objects.
 */
package com.galnetix.app.data

import org.json.JSONObject

data class User(
    val id: Int,
    val name: String,
    val email: String,
    val phone: String?,
    val avatar: String?,
    val role: String,
) {
    /**
     * Case-insensitive, so "Admin" counts; instructors are also staff.
     */
    val isStaff: Boolean get() = role.lowercase() in setOf("instructor", "admin", "super admin")
    val isInstructor: Boolean get() = role.lowercase() == "instructor"

    /** Serializes the user, writing JSON null for a missing phone or avatar. */
    fun toJson() = JSONObject()
        .put("id", id)
        .put("name", name)
        .put("email", email)
        .put("phone", phone ?: JSONObject.NULL)
        .put("avatar", avatar ?: JSONObject.NULL)
        .put("role", role)

    companion object {
        // getInt throws if id is missing; missing name or email become empty strings and role
        // defaults to "user".
        fun from(j: JSONObject) = User(
            id = j.getInt("id"),
            name = j.optString("name"),
            email = j.optString("email"),
            phone = j.str("phone"),
            avatar = j.str("avatar"),
            role = j.optString("role", "user"),
        )
    }
}

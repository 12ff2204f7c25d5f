/*
 * Maps one course JSON object to an immutable Course through from. Catalogue fields and the
 * enrolled extras are read from the same object. A listing without enrollment keys therefore still
 * yields 0 progress, not completed, accessible and not paused, which matches the constructor
 * defaults.
 */
package com.galnetix.app.data

import org.json.JSONObject

/** Course as parsed from JSON. */
data class Course(
    val id: Int,
    val slug: String,
    val title: String,
    val shortDesc: String?,
    val thumbnail: String?,
    val level: String?,
    val category: String?,
    val instructor: String?,
    val price: Double,
    val discountPrice: Double?,
    val effectivePrice: Double,
    val isFree: Boolean,
    val isFeatured: Boolean,
    val lessonCount: Int,
    val studentCount: Int,
    // enrolled extras, with defaults
    val progress: Int = 0,
    val completed: Boolean = false,
    val accessible: Boolean = true,
    val membershipPaused: Boolean = false,
    val certificateCode: String? = null,
) {
    companion object {
        /**
         * Only id is required, because getInt throws JSONException when it is absent. Price and
         * effectivePrice fall back to 0.0, and progress is read from progress_percent.
         */
        fun from(j: JSONObject) = Course(
            id = j.getInt("id"),
            slug = j.optString("slug"),
            title = j.optString("title"),
            shortDesc = j.str("short_desc"),
            thumbnail = j.str("thumbnail"),
            level = j.str("level"),
            category = j.str("category"),
            instructor = j.str("instructor"),
            price = j.optDouble("price", 0.0),
            discountPrice = j.dbl("discount_price"),
            effectivePrice = j.optDouble("effective_price", 0.0),
            isFree = j.optBoolean("is_free"),
            isFeatured = j.optBoolean("is_featured"),
            lessonCount = j.optInt("lesson_count"),
            studentCount = j.optInt("student_count"),
            progress = j.optInt("progress_percent"),
            completed = j.optBoolean("completed"),
            accessible = j.optBoolean("accessible", true),
            membershipPaused = j.optBoolean("membership_paused"),
            certificateCode = j.str("certificate_code"),
        )
    }
}

/*
 * Describes one lesson: content, video type and optional URL, minutes, preview flag, status.
 */
package com.galnetix.app.data

data class TeachLesson(
    val id: Int, val title: String, val content: String, val videoType: String,
    val videoUrl: String?, val minutes: Int, val isPreview: Boolean, val status: String
)

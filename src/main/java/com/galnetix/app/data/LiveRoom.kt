/*
 * Describes one live room: its course, teacher flag, video mode and the matching video
 * identifiers.
 */
package com.galnetix.app.data

data class LiveRoom(
    val id: Int,
    val title: String,
    val courseId: Int,
    val courseTitle: String,
    val isTeacher: Boolean,
    val videoMode: String,
    val youtubeId: String?,
    val dailyUrl: String?,
    val dailyReady: Boolean,
    val snapshot: String,
)

/*
 * Holds a live session summary; isLive is true only when status equals "live".
 */
package com.galnetix.app.data

data class LiveCard(
    val id: Int,
    val title: String,
    val courseId: Int,
    val courseTitle: String,
    val status: String,
    val scheduledAt: String?,
    val activeStudents: Int,
) {
    val isLive: Boolean get() = status == "live"
}

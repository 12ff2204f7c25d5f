package com.galnetix.app.data

/**
 * A video.
 * Either a URL or a YouTube id.
 */
data class Video(
    val type: String,
    val url: String?,
    val youtubeId: String?
)

package com.galnetix.app.data

/**
 * Representa um vídeo.
 * Pode ser uma URL ou um ID do YouTube.
 */
data class Video(
    val type: String,
    val url: String?,
    val youtubeId: String?
)

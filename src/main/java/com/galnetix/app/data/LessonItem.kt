/*
 * Plain value holder for a lesson summary with access and progress flags.
 */
package com.galnetix.app.data

data class LessonItem(
    val id: Int,
    val slug: String,
    val title: String,
    val minutes: Int,
    val isPreview: Boolean,
    val locked: Boolean,
    val completed: Boolean,
    val hasVideo: Boolean,
)

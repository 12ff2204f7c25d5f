/*
 * Three plain strings; at is kept as text, not parsed into a time.
 */
package com.galnetix.app.data

data class RecentEnroll(
    val student: String,
    val course: String,
    val at: String
)

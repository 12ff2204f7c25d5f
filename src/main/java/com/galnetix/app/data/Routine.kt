/*
 * A day label with optional start, end and note strings.
 */
package com.galnetix.app.data

data class Routine(
    val day: String,
    val start: String?,
    val end: String?,
    val note: String?
)

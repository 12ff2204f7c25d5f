/*
 * Holds progress counts, course completion state and an optional certificate.
 */
package com.galnetix.app.data

data class CompleteResult(
    val progress: Int, val done: Int, val total: Int,
    val courseCompleted: Boolean, val certificate: String?,
)

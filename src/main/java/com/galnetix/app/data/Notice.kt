/*
 * An immutable notice record; message may be null and createdAt stays raw text.
 */
package com.galnetix.app.data

data class Notice(
    val id: Int,
    val type: String,
    val title: String,
    val message: String?,
    val isRead: Boolean,
    val createdAt: String
)

/*
 * Plain data holder for access state: four flags and one integer progress.
 */
package com.galnetix.app.data

data class Access(
    val enrolled: Boolean, val progress: Int,
    val membershipPaused: Boolean, val pendingOrder: Boolean, val completed: Boolean,
)

/*
 * Holds whether a member record exists, whether it's active, and an optional expiry.
 */
package com.galnetix.app.data

data class MemberState(val exists: Boolean, val active: Boolean, val expiresAt: String?)
